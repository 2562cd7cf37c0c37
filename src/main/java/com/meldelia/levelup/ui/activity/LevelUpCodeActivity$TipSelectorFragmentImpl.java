package com.meldelia.levelup.ui.activity;

import com.meldelia.levelup.core.model.tip.PercentageTip;
import com.meldelia.levelup.ui.fragment.AbstractLevelUpCodeFragment;
import com.meldelia.levelup.ui.fragment.tip.AbstractSeekbarTipSelectorFragment;

/**
 * Seekbar tip selector that passes the selected percentage tip to the code fragment as a tip
 * model.
 */
public final class LevelUpCodeActivity$TipSelectorFragmentImpl extends AbstractSeekbarTipSelectorFragment {

    @Override
    public final void setTipAmount(final int newAmount) {
        // The code fragment must already be attached; it is cast and used without a null check.
        super.setTipAmount(newAmount);
        final AbstractLevelUpCodeFragment codeFragment =
                (AbstractLevelUpCodeFragment) getFragmentManager().findFragmentByTag(
                        LevelUpCodeActivity$LevelUpCodeFragmentImpl.class.getName());
        // The seekbar value is a percentage, so 15 means a 15% tip.
        codeFragment.setTip(new PercentageTip(newAmount));
    }
}
