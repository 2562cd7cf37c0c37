package com.meldelia.levelup.ui.fragment.rewards;

import com.meldelia.levelup.data.CreditBalance;
import com.meldelia.levelup.data.Goal;

/**
 * Callbacks for goal and reward selection.
 */
public interface RewardSelectionCallbacks {

    /**
     * Callback for when a goal is selected.
     *
     * @param goal a goal that was selected.
     */
    void onGoalSelected(Goal goal);

    /**
     * Callback for when a reward is selected
     *
     * @param creditBalance a credit balance that was selected.
     */
    void onRewardSelected(CreditBalance creditBalance);

}
