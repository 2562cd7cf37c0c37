package com.meldelia.levelup.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * {@link Animation.AnimationListener} that hides the message when complete.
 */
final class HideAnimationListener implements Animation.AnimationListener {

    /**
     * The fragment we're attached to.
     */
    final AbstractLevelUpCodeFragment fragment;

    /**
     * @param f the {@link AbstractLevelUpCodeFragment} who owns this.
     */
    /* package */HideAnimationListener(final AbstractLevelUpCodeFragment f) {
        this.fragment = f;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // GONE at the end removes the message from layout after it animates out.
        fragment.messageView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        // nothing
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        // nothing
    }

}
