package com.meldelia.levelup.ui.fragment;

import android.view.View;

/**
 * Click listener that forwards taps to the {@link AbstractLevelUpCodeFragment}.
 */
final class LevelUpCodeClickListener implements View.OnClickListener {
    /** Fragment we're attached to. */
    final AbstractLevelUpCodeFragment fragment;

    /**
     * @param f the {@link AbstractLevelUpCodeFragment} who owns this.
     */
    /* package */LevelUpCodeClickListener(final AbstractLevelUpCodeFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(final View v) {
        AbstractLevelUpCodeFragment.handlePaymentTokenAction(
                fragment);
    }
}
