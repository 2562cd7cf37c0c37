package com.meldelia.levelup.ui.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meldelia.levelup.core.util.Errors;

/**
 * Helpers for views and the soft keyboard.
 */
public final class ViewUtils {

    /**
     * Hides the soft keyboard of the window {@code view} is in.
     *
     * @param view a view in the window.
     */
    public static void hideKeyboard(@NonNull final View view) {
        // Any view in the window works, because only its window token is used. Flags 0 hides the
        // keyboard however it was shown.
        getInputMethodManager(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the soft keyboard for {@code view}.
     *
     * @param view the view that takes the input.
     */
    public static void showKeyboard(@NonNull final View view) {
        // SHOW_IMPLICIT is a request the system may ignore, for example when a hardware keyboard
        // is attached. The view should hold the focus first.
        getInputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Moves the focus to {@code view}.
     *
     * @param view the view to focus.
     */
    public static void requestFocus(@NonNull final View view) {
        view.requestFocus();
    }

    /**
     * Sets the text of {@code view} again, so its text watchers (e.g. formatting) run over the
     * current text. An edit field keeps its cursor at the end.
     *
     * @param view the view to refresh.
     */
    public static void refresh(@NonNull final TextView view) {
        // Setting the same text again still fires the text watchers. On an edit field it moves the
        // cursor to the start, so setSelection below moves it back.
        view.setText(view.getText());

        if (view instanceof EditText) {
            final EditText editText = (EditText) view;
            // length() puts the cursor after the last character.
            editText.setSelection(editText.length());
        }
    }

    /**
     * Runs {@code action} when the keyboard's action key or Enter is pressed in {@code view}.
     *
     * @param view the text field.
     * @param action the task to run.
     */
    public static void setImeAction(@NonNull final TextView view, @NonNull final Runnable action) {
        // This replaces any editor action listener already set, because a view holds only one.
        view.setOnEditorActionListener(new ImeActionRunner(action));
    }

    /**
     * Lets {@code listener} handle the keyboard's action key in {@code view}.
     *
     * @param view the text field.
     * @param listener the listener.
     */
    public static void setOnImeActionListener(@NonNull final TextView view,
            @NonNull final TextView.OnEditorActionListener listener) {
        // Unlike setImeAction, the listener sees every action and decides for itself which ones it
        // consumes.
        view.setOnEditorActionListener(listener);
    }

    /**
     * @param view a view.
     * @return the input method manager of the view's context.
     */
    @NonNull
    private static InputMethodManager getInputMethodManager(@NonNull final View view) {
        return (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Only static access is allowed.
     */
    private ViewUtils() {
        throw Errors.unsupported(getClass());
    }
}
