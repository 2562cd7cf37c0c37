package com.meldelia.levelup.ui.util;

import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Runs a task when the keyboard's action key (e.g. "Done" or "Go") or Enter is pressed in a
 * text field.
 */
final class ImeActionRunner implements TextView.OnEditorActionListener {

    /**
     * The task to run.
     */
    @NonNull
    private final Runnable action;

    /**
     * @param action the task to run.
     */
    ImeActionRunner(@NonNull final Runnable action) {
        this.action = action;
    }

    @Override
    public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        // A hardware Enter arrives as IME_NULL with the key event; only its key-down runs the
        // task, so one press runs it once.
        if (EditorInfo.IME_NULL == actionId && (null == event
                || KeyEvent.ACTION_DOWN != event.getAction())) {
            // Returning false leaves the key-up, or an IME_NULL without a key event, to the view's
            // default handling.
            return false;
        }

        // Any other action id, such as Done or Go, runs the task. Returning true consumes the
        // event.
        action.run();
        return true;
    }
}
