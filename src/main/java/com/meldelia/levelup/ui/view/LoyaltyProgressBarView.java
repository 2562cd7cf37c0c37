package com.meldelia.levelup.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.data.CreditBalance;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.TextIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.fragment.rewards.RewardSelectionListener;

/**
 * Displays information to the user about their progress toward the
 * next reward. {@link #onRewardSelected(CreditBalance)} must be invoked
 * manually, as there is no information from which to directly derive data.
 */
public final class LoyaltyProgressBarView extends LinearLayout implements RewardSelectionListener {
    /**
     * Suppressed because the three-argument LinearLayout constructor is newer than the minimum API
     * level this file assumes.
     */
    @SuppressLint("NewApi")
    public LoyaltyProgressBarView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public LoyaltyProgressBarView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public LoyaltyProgressBarView(final Context context) {
        super(context);
        initialize(context);
    }

    /**
     * Inflates the view for rendering.
     *
     * @param context the context from which to get the inflater.
     */
    private void initialize(final Context context) {
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view. The findViewById calls in onRewardSelected depend
        // on these child IDs being present in it.
        inflater.inflate(LayoutIds.levelup_loyalty_progress_bar_view, this, true);

        setOrientation(VERTICAL);
    }

    /**
     * When a reward is selected, this will sync the UI based on the current view that is presented.
     * It is expected that the containing view will invoke this directly.
     *
     * @param creditBalance The new credit balance.
     */
    @Override
    public final void onRewardSelected(final CreditBalance creditBalance) {

        final Context applicationContext = getContext().getApplicationContext();

        // creditBalance and its loyalty must be non-null, because every field below reads from
        // them.
        final Loyalty loyalty = creditBalance.loyalty;

        final ProgressBar progressBar = (ProgressBar) findViewById(ViewIds.levelup_loyalty_progress_bar_view_progress);
        // The maximum is fixed at 100, so getProgressPercentage must already be on a 0 to 100
        // scale.
        progressBar.setMax(100);
        progressBar.setProgress(loyalty.getProgressPercentage());

        final TextView spendAmountTextView = (TextView) findViewById(ViewIds.levelup_loyalty_progress_bar_view_spend_amount);
        spendAmountTextView.setText(loyalty.getShouldSpend()
                .getFormattedCentStrippedAmountWithCurrencySymbol(applicationContext));

        final TextView savingsAndVisitsTextView = (TextView) findViewById(ViewIds.levelup_loyalty_progress_bar_view_savings_and_visits);
        // The order count is passed twice: once to choose the plural form, and once as a format
        // argument. The string is then parsed as HTML so the resource can carry markup.
        savingsAndVisitsTextView.setText(Html.fromHtml(getContext().getResources().getQuantityString(
                StringIds.levelup_loyalty_progress_bar_view_savings_and_visits_format,
                loyalty.getOrdersCount(),
                loyalty.getSavings().getFormattedAmountWithCurrencySymbol(applicationContext),
                loyalty.getOrdersCount())));

        final TextView remainingUntilUnlockTextView = (TextView) findViewById(ViewIds.levelup_loyalty_progress_bar_view_remaining_until_unlock);

        final String spendFormat = getContext().getString(
                TextIds.levelup_loyalty_progress_bar_view_remaining_until_unlock_format,
                loyalty.getSpendRemaining().getFormattedAmountWithCurrencySymbol(applicationContext),
                loyalty.getWillEarn().getFormattedAmountWithCurrencySymbol(applicationContext));
        // The formatted amounts are inserted before the HTML is parsed, so any markup characters
        // in them are interpreted as HTML too.
        remainingUntilUnlockTextView.setText(Html.fromHtml(spendFormat));
    }
}
