package com.meldelia.levelup.ui.fragment;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Runs a task when a view is clicked, e.g. the submit button of a form whose keyboard action runs the same task.
 */
/* package */final class RunnableClickListener implements View.OnClickListener {

    /**
     * The task to run.
     */
    @NonNull
    private final Runnable action;

    /**
     * @param action the task to run.
     */
    /* package */RunnableClickListener(@NonNull final Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(final View view) {
        // The clicked view is ignored, so one listener can serve several views that run the same
        // task.
        action.run();
    }
}
