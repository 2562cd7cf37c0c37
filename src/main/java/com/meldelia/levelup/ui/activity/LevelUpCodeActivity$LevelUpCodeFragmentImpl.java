package com.meldelia.levelup.ui.activity;

import com.meldelia.levelup.ui.fragment.AbstractLevelUpCodeFragment;
import com.meldelia.levelup.ui.fragment.ToggleableFragment;
import com.meldelia.levelup.ui.fragment.UserInteractionAwareFragment;

/**
 * The payment code fragment of {@link LevelUpCodeActivity}. The layout
 * {@code levelup_activity_code} declares it under its class name as tag, which the activity and
 * the tip selectors look it up by. The activity forwards user interaction ({@link #refreshList()})
 * and lock changes ({@link #onToggled(boolean)}) to it.
 */
public final class LevelUpCodeActivity$LevelUpCodeFragmentImpl extends AbstractLevelUpCodeFragment
        implements UserInteractionAwareFragment, ToggleableFragment {
    // The code, tip and lock handling all live in AbstractLevelUpCodeFragment.
}
