package com.meldelia.levelup.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener that shows the message when the animation starts.
 */
final class ShowAnimationListener implements Animation.AnimationListener {
    /**
     * The fragment we're attached to.
     */
    final AbstractLevelUpCodeFragment fragment;

    /**
     * @param f the {@link AbstractLevelUpCodeFragment} who owns this.
     */
    /* package */ShowAnimationListener(final AbstractLevelUpCodeFragment f) {
        this.fragment = f;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Nothing.
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        // Nothing.
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        // Message appears at the start so it is visible during the animation.
        fragment.messageView.setVisibility(View.VISIBLE);
    }
}
