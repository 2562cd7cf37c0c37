package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.data.CreditBalance;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.fragment.rewards.RewardSelectionListener;

/**
 * Contains the loyalty progress bar.
 */
public class LoyaltySectionView extends LinearLayout {
    /**
     * Constructor for XML inflation.
     *
     * @param context the current context.
     * @param attrs the attributes from XML.
     */
    public LoyaltySectionView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The merged layout must contain a view with ID levelup_loyalty_view_progress_bar that
        // implements RewardSelectionListener. setLoyalty casts that view.
        inflater.inflate(LayoutIds.levelup_merge_loyalty_section, this, true);
    }

    /**
     * Sets the loyalty object, showing or hiding the progress bar (based on enabled state of the
     * Loyalty object). When enabled, this also sends a notification to the
     * {@link com.meldelia.levelup.ui.view.LoyaltyProgressBarView}.
     *
     * @param loyalty the loyalty object for the current merchant.
     */
    public final void setLoyalty(final Loyalty loyalty) {
        // loyalty must be non-null. A disabled loyalty program hides the whole section and skips
        // updating the progress bar.
        if (loyalty.isLoyaltyEnabled()) {
            final RewardSelectionListener mRewardSelectionListener = (RewardSelectionListener) findViewById(ViewIds.levelup_loyalty_view_progress_bar);

            // The bar is filled before the section is made visible, so it never appears showing
            // stale values.
            mRewardSelectionListener.onRewardSelected(new CreditBalance(FormatUtils.checkNotNull(
                    getContext()), loyalty));
            setVisibility(View.VISIBLE);

        } else {
            setVisibility(View.GONE);
        }
    }
}
