package com.meldelia.levelup.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Completion listener for the {@link CountdownProgressView} animation that notifies the view when
 * animation completes.
 *
 */
public final class CountdownCompletionListener extends AnimatorListenerAdapter {
    /**
     * The view to notify.
     */
    final CountdownProgressView view;

    /**
     * @param viewParam the view to call back when the countdown completes.
     */
    public CountdownCompletionListener(final CountdownProgressView viewParam) {
        view = viewParam;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        // With no observer set, finishAnimation is skipped as well, so the view's final state is
        // never applied.
        if (null != view.completionListener) {
            view.completionListener.onTick(view);
            /*
             * Finalize the animation state once it ends.
             */
            view.finishAnimation();
        }
    }
}
