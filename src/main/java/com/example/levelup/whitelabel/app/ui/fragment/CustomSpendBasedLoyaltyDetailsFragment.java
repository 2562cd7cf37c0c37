/*
 * Changes the spend-based loyalty details screen to use this app's own layout, styled spend and
 * earn text, and an animated fill view. It overrides the superclass hooks for spend amounts and
 * progress percent. Each hook looks up its views in the fragment's current view and quietly skips
 * any view the layout does not contain.
 */
package com.example.levelup.whitelabel.app.ui.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.example.levelup.whitelabel.app.ui.view.LoyaltyProgressWipeView;
import com.glazeteriyaki.glazeteriyakigrill.android.app.R;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.ui.util.ViewFinder;
import com.meldelia.levelup.ui.util.CreditFormatter;
import com.meldelia.levelup.ui.fragment.rewards.SpendBasedLoyaltyDetailsFragment;
import com.meldelia.levelup.ui.view.LoyaltyProgressWipeImageView;

/**
 * Subclass to modify the Loyalty Details screen.
 */
public class CustomSpendBasedLoyaltyDetailsFragment extends SpendBasedLoyaltyDetailsFragment {

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.levelup_fragment_loyalty_progress, container, false);
    }

    @Override
    protected final void setSpendAmounts(final MonetaryValue mustSpend,
            final MonetaryValue willEarn) {

        // Needs the fragment's view to exist already, since getView() is dereferenced with no
        // check.
        TextView mustSpend_text = ((TextView) getView().findViewById(
                R.id.levelup_rewards_must_spend));
        if (mustSpend_text != null) {
            // The amount drops its cents and adds a currency symbol. It is passed with one
            // matching style in parallel single-element arrays.
            mustSpend_text.setText(CreditFormatter.formatWithAppearances(getActivity(),
                    R.string.rewards_progress_spend,
                    new String[] {mustSpend.getFormattedCentStrippedAmountWithCurrencySymbol(getActivity())
                    }, new int[] {R.style.levelup_loyalty_progress_must_spend}));
        }

        TextView willEarn_text = ((TextView) getView().findViewById(
                R.id.levelup_rewards_will_earn));
        if (willEarn_text != null) {
            willEarn_text.setText(CreditFormatter.formatWithAppearances(getActivity(),
                    R.string.rewards_progress_earn,
                    new String[] {willEarn.getFormattedCentStrippedAmountWithCurrencySymbol(getActivity())
                    }, new int[] {R.style.levelup_loyalty_progress_earn}));
        }
    }

    @Override
    protected final void setProgressPercent(final float percent) {

        // The progress fill is optional; a layout without this id skips the animation.
        LoyaltyProgressWipeView wipe_view = (LoyaltyProgressWipeView)
                getView().findViewById(R.id.levelup_loyalty_progress_view);

        if (wipe_view != null) {

            // The image is looked up inside the wipe view and then used with no null check, so the
            // wipe layout must contain it.
            LoyaltyProgressWipeImageView wipe_image = (LoyaltyProgressWipeImageView)
                    ViewFinder.findView(wipe_view, R.id.loyalty_wipe_image);

            // The animator is built anew for each percent, after the one before is stopped, so a
            // refreshed value replaces the one shown.
            if (wipe_view.animator != null) {
                wipe_view.animator.cancel();
            }
            // Fall back to the default fill property when the image view does not name one.
            wipe_view.animator = ObjectAnimator.ofFloat(wipe_image,
                    wipe_image.propertyName == null ? "fillFromBottom" : wipe_image.propertyName,
                    percent);

            // only start animation if not already running
            if (!wipe_view.animator.isRunning()) {
                // Waits 500 ms and then animates for 800 ms, so the fill ends 1.3 s after start().
                // With one value given, ofFloat animates from the property's current value to
                // percent.
                wipe_view.animator.setInterpolator(new AccelerateDecelerateInterpolator());
                wipe_view.animator.setDuration(800);
                wipe_view.animator.setStartDelay(500);
                wipe_view.animator.start();
            }
        }
    }
}
