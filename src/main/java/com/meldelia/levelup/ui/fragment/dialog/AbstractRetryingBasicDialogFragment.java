package com.meldelia.levelup.ui.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.StringIds;

/**
 * Base class for a dialog that gives a retry. Fragment arguments must contain a
 * title and text string.
 */
public abstract class AbstractRetryingBasicDialogFragment extends DialogFragment {

    /**
     * Key for saving the title of the dialog fragment.
     */
    private static final String KEY_TITLE_TEXT = ClassKeyFactory.getKey(
            AbstractRetryingBasicDialogFragment.class, "titleText");

    /**
     * Key for saving the message of the dialog fragment.
     */
    private static final String KEY_MESSAGE_TEXT = ClassKeyFactory.getKey(
            AbstractRetryingBasicDialogFragment.class, "messageText");

    /**
     * Key for saving whether the user clicked "Abort".
     */
    private static final String KEY_ABORT_CLICKED = ClassKeyFactory.getStateKey(
            AbstractRetryingBasicDialogFragment.class, "mAbortClicked");

    /**
     * Key for saving whether the user clicked "Retry".
     */
    private static final String KEY_RETRY_CLICKED = ClassKeyFactory.getStateKey(
            AbstractRetryingBasicDialogFragment.class, "mRetryClicked");

    /**
     * Key for saving which button the user clicked.
     */
    private static final String KEY_WHICH = ClassKeyFactory.getStateKey(
            AbstractRetryingBasicDialogFragment.class, "mWhich");

    /**
     * Whether the abort button has been clicked before.
     */
    boolean mAbortClicked;

    /**
     * Whether the retry button has been clicked before.
     */
    boolean mRetryClicked;

    /**
     * The button that was clicked, or -1.
     */
    int mWhich = -1;

    /**
     * Sets the fragment arguments and puts the title and message in them.
     *
     * @param args the bundle to hold the arguments for this dialog fragment.
     * @param titleText Title string.
     * @param messageText Message string.
     */
    public final void setArguments(final Bundle args,
            final String titleText,
            final String messageText) {
        super.setArguments(args);

        args.putString(KEY_TITLE_TEXT, titleText);
        args.putString(KEY_MESSAGE_TEXT, messageText);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        final Bundle args = getArguments();
        // Checked at attach time so a missing title or message fails fast rather than in
        // onCreateDialog().
        if (null == args || null == args.getString(KEY_TITLE_TEXT)
                || null == args.getString(KEY_MESSAGE_TEXT)) {
            throw new IllegalArgumentException(
                    "Fragment arguments must contain title and message text");
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The click flags survive recreation so a click made just before a configuration change is
        // still handled on dismiss.
        if (null != savedInstanceState) {
            mAbortClicked = savedInstanceState.getBoolean(KEY_ABORT_CLICKED, false);
            mRetryClicked = savedInstanceState.getBoolean(KEY_RETRY_CLICKED, false);
            mWhich = savedInstanceState.getInt(KEY_WHICH, -1);

        }
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {

        final String titleText = getArguments().getString(KEY_TITLE_TEXT);
        final String messageText = getArguments().getString(KEY_MESSAGE_TEXT);

        return new AlertDialog.Builder(getActivity()).setTitle(titleText)
                .setMessage(messageText)
                .setPositiveButton(StringIds.levelup_generic_retry, new RetryClickListener(this))
                .setNegativeButton(StringIds.levelup_generic_abort, new RetryAbortListener(this))
                .create();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // The listener runs after dismissal so it acts once the dialog is gone; abort takes
        // precedence if both flags are set.
        super.onDismiss(dialog);
        // checks to see which button was clicked before calling onClick, then
        // resets the which value
        if (mAbortClicked) {
            getAbortListener().onClick(dialog, mWhich);
        } else if (mRetryClicked) {
            getRetryListener().onClick(dialog, mWhich);
        }
        // Flags are cleared after dispatch so a later dismissal does not repeat the callback.
        mAbortClicked = false;
        mRetryClicked = false;
        mWhich = -1;
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_ABORT_CLICKED, mAbortClicked);
        outState.putBoolean(KEY_RETRY_CLICKED, mRetryClicked);
        outState.putInt(KEY_WHICH, mWhich);
    }

    /**
     * @return The listener to run whenever the user selects "Retry".
     */
    protected abstract DialogInterface.OnClickListener getRetryListener();

    /**
     * @return The listener to run whenever the user selects "Abort".
     */
    protected abstract DialogInterface.OnClickListener getAbortListener();
}
