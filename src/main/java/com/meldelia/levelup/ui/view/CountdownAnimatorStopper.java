package com.meldelia.levelup.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

/**
 * Completion listener for the {@link CountdownProgressView} animation that ends the underlying
 * animator.
 *
 */
public final class CountdownAnimatorStopper extends AnimatorListenerAdapter {
    /**
     * The view this listener belongs to.
     */
    final CountdownProgressView view;

    /**
     * The animator to end.
     */
    final ObjectAnimator animator;

    /**
     * @param viewParam the view this listener belongs to.
     * @param animatorParam the animator.
     */
    public CountdownAnimatorStopper(final CountdownProgressView viewParam,
            final ObjectAnimator animatorParam) {
        view = viewParam;
        animator = animatorParam;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        // Runs when the animation this listener is attached to ends, and ends the stored animator
        // too.
        animator.end();
    }
}
