/*
 * Renders a spend-based loyalty campaign: a gauge animated from zero to the fraction already
 * spent, plus text for the amount spent, the percent reached, the amounts to spend and to earn,
 * the amount still remaining, and the available credit. Of the CampaignProgressFragment hooks,
 * only showCredit and showSpendBasedLoyalty do anything here. Each loyalty update builds a new
 * gauge animator, and animator with animationStarted lets it start at most once: at once if the
 * fragment is already user-visible, otherwise from setUserVisibleHint when it becomes visible.
 * Every update reads its views from getView(), so it must run after onCreateView, and it skips any
 * view the layout lacks.
 */
package com.meldelia.levelup.ui.fragment.rewards;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.campaign.RawSpendBasedLoyaltyV1;
import com.meldelia.levelup.core.model.campaign.RawSpendBasedStatusV1;
import com.meldelia.levelup.core.model.campaign.RawVisitBasedLoyaltyV1;
import com.meldelia.levelup.core.model.campaign.RawVisitBasedStatusV1;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.StyleResourceIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.util.CreditFormatter;
import com.meldelia.levelup.ui.view.ProgressGauge;

public class SpendBasedLoyaltyDetailsFragment extends CampaignProgressFragment {

    /**
     * The animator that runs to show progress.
     */
    private AnimatorSet animator;

    /**
     * Whether or not the current animator has been started; each one runs once.
     */
    private boolean animationStarted;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.levelup_rewards_spend_based_loyalty, container, false);
    }

    @Override
    protected final void showCredit(final MonetaryValue credit) {
        final View view = FormatUtils.checkNotNull(getView());
        final TextView availableCreditView = (TextView) view
                .findViewById(ViewIds.loyalty_available_credit);
        if (null != availableCreditView) {
            // The credit string is the single argument of the credit format, and CreditFormatter
            // gives it the money text appearance.
            availableCreditView.setText(CreditFormatter.formatWithAppearances(getActivity(),
                    StringIds.levelup_rewards_credit_format,
                    new String[] { credit.getFormattedCentStrippedAmountWithCurrencySymbol(getActivity()) },
                    new int[] { StyleResourceIds.levelup_rewards_text_appearance_money }));
        }
    }

    @Override
    protected final void showSpendBasedStatus(final RawSpendBasedStatusV1 spendBasedStatus) {
        // Not implemented.
    }

    @Override
    protected final void showSpendBasedLoyalty(final RawSpendBasedLoyaltyV1 spendBasedLoyalty) {
        // A fraction, not a percent: multiplying by 1f first makes the division floating point, so
        // a progress of 2500 against a required 10000 gives 0.25 rather than an integer quotient
        // of 0.
        final float progressPercent = 1f * spendBasedLoyalty.getProgressAmount().getAmount()
                / spendBasedLoyalty.getRequiredSpendAmount().getAmount();
        // What is left to spend, in the same units as the amounts: 10000 - 2500 gives 7500.
        final MonetaryValue remaining = new MonetaryValue(spendBasedLoyalty
                .getRequiredSpendAmount().getAmount()
                - spendBasedLoyalty.getProgressAmount().getAmount());

        final View view = FormatUtils.checkNotNull(getView());
        final ProgressGauge progressGauge = (ProgressGauge) view
                .findViewById(ViewIds.levelup_rewards_progress);

        if (null != progressGauge) {
            // Each call replaces the animator; the new one is not started yet.
            animator = new AnimatorSet();
            // Reset together with the new animator so that the visibility check below, or a later
            // setUserVisibleHint, can start this one even if an earlier animator already ran.
            animationStarted = false;
            // ObjectAnimator drives the gauge's progressDecimal property by name, so ProgressGauge
            // needs a matching float setter; every update animates from 0, not from the value
            // shown last.
            animator.play(ObjectAnimator.ofFloat(progressGauge, "progressDecimal", 0,
                    progressPercent));

            // The duration comes from an integer resource, so it can vary by configuration without
            // code changes.
            animator.setDuration(getResources().getInteger(IntegerResourceIds.levelup_long_animation_time));

            // animationStarted is always false at this point, so this reduces to the visibility
            // check; a hidden fragment leaves the start to setUserVisibleHint.
            if (getUserVisibleHint() && !animationStarted) {
                animator.start();
                animationStarted = true;
            }
        }

        final MonetaryValue progressAmount = spendBasedLoyalty.getProgressAmount();
        final TextView currentAmountView = (TextView) view
                .findViewById(ViewIds.levelup_rewards_progress_amount_towards_current_goal);
        if (null != currentAmountView) {
            currentAmountView.setText(progressAmount
                    .getFormattedCentStrippedAmountWithCurrencySymbol(getActivity()));
        }

        // Receives the fraction, not a percent; setProgressPercent does the scaling, so 0.25 is
        // shown as 25.
        setProgressPercent(progressPercent);
        setSpendAmounts(spendBasedLoyalty.getRequiredSpendAmount(),
                spendBasedLoyalty.getEarnAmount());

        final TextView remainingAmountView = (TextView) view
                .findViewById(ViewIds.levelup_rewards_remaining_spend_amount);

        if (null != remainingAmountView) {
            // The remaining amount fills the remaining-spend format with the money text
            // appearance, like the credit and spend amounts.
            remainingAmountView.setText(CreditFormatter.formatWithAppearances(getActivity(),
                    StringIds.levelup_rewards_remaining_spend,
                    new String[] { remaining
                    .getFormattedCentStrippedAmountWithCurrencySymbol(getActivity()) },
                    new int[] { StyleResourceIds.levelup_rewards_text_appearance_money }));
        }
    }

    @Override
    protected final void showVisitBasedStatus(final RawVisitBasedStatusV1 visitBasedStatus) {
        // Not implemented.
    }

    @Override
    protected final void showVisitBasedLoyalty(final RawVisitBasedLoyaltyV1 visitBasedLoyalty) {
        // Not implemented.
    }

    @Override
    public final void setUserVisibleHint(final boolean visible) {
        super.setUserVisibleHint(visible);
        // It starts when the fragment becomes visible, at most once per animator, and only after
        // loyalty data has created the animator.
        if (visible && null != animator && !animationStarted) {
            animator.start();
            animationStarted = true;
        }
    }

    /**
     * Update the text view showing the percentage of progress towards the lower goal amount.
     *
     * @param progressPercent the percentage completion towards the requirement.
     */
    protected void setProgressPercent(final float progressPercent) {
        final View view = FormatUtils.checkNotNull(getView());
        final TextView currentPercentView = (TextView) view
                .findViewById(ViewIds.levelup_rewards_progress_percent_towards_current_goal);

        if (null != currentPercentView) {
            // Truncates rather than rounds: 0.257 becomes 25.7 and shows 25, so 99 percent is
            // shown until the required amount is fully reached.
            currentPercentView.setText(getResources().getString(StringIds.rewards_percent_format,
                    (int) (100 * progressPercent)));
        }
    }

    /**
     * Update the text view showing the amount required to reach and the amount that will be
     * earned.
     *
     * @param requiredSpendAmount Amount that must be spent to reach this level.
     * @param earnAmount Amount that will be paid out upon reaching the goal.
     */
    protected void setSpendAmounts(final MonetaryValue requiredSpendAmount,
            final MonetaryValue earnAmount) {

        final View view = FormatUtils.checkNotNull(getView());

        final TextView mustSpendView = (TextView) view
                .findViewById(ViewIds.levelup_rewards_must_spend);
        if (null != mustSpendView) {
            // The required and earned amounts use the same cent-stripped currency string and money
            // text appearance, each in its own format string.
            mustSpendView.setText(CreditFormatter.formatWithAppearances(getActivity(),
                    StringIds.rewards_progress_spend,
                    new String[] { requiredSpendAmount
                    .getFormattedCentStrippedAmountWithCurrencySymbol(getActivity()) },
                    new int[] { StyleResourceIds.levelup_rewards_text_appearance_money }));
        }

        final TextView willEarnView = (TextView) view
                .findViewById(ViewIds.levelup_rewards_will_earn);
        if (null != willEarnView) {
            willEarnView.setText(CreditFormatter.formatWithAppearances(getActivity(),
                    StringIds.rewards_progress_earn,
                    new String[] { earnAmount
                    .getFormattedCentStrippedAmountWithCurrencySymbol(getActivity()) },
                    new int[] { StyleResourceIds.levelup_rewards_text_appearance_money }));
        }
    }
}
