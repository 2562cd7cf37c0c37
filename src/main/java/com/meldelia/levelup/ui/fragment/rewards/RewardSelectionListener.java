package com.meldelia.levelup.ui.fragment.rewards;

import com.meldelia.levelup.data.CreditBalance;
import com.meldelia.levelup.progress.LoyaltyProgressModel;

/**
 * Listener notified when a reward is selected.
 */
public interface RewardSelectionListener {
    /**
     * Callback for when a reward is selected
     *
     * @param creditBalance a credit balance that was selected.
     */
    void onRewardSelected(CreditBalance creditBalance);

    /**
     * Shows the given loyalty progress. By default this selects the credit balance of the
     * progress's loyalty.
     *
     * @param progress the loyalty progress to show.
     */
    default void showProgress(final LoyaltyProgressModel progress) {
        onRewardSelected(new CreditBalance(progress.context, progress.loyalty));
    }
}
