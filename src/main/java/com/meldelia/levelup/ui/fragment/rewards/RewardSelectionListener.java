package com.meldelia.levelup.ui.fragment.rewards;

import com.meldelia.levelup.data.CreditBalance;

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
}
