package com.meldelia.levelup.ui.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.StringIds;

/**
 * Utility class for showing a message and a single dismiss button.
 *
 */
public class BasicDialogFragment extends DialogFragment {

    /**
     * key for saving title
     */
    private static final String KEY_TITLE_TEXT = ClassKeyFactory.getKey(
            BasicDialogFragment.class, "titleText");

    /**
     * key for saving message
     */
    private static final String KEY_MESSAGE_TEXT = ClassKeyFactory.getKey(
            BasicDialogFragment.class, "messageText");

    /**
     * key for saving whether to finish the owning activity when this dialog is dismissed.
     */
    private static final String KEY_FINISH_ON_DISMISS = ClassKeyFactory.getKey(
            BasicDialogFragment.class, "finishOnDismiss");

    /**
     * @param titleText the title for the dialog.
     * @param messageText the message for the dialog.
     * @param finishOnDismiss whether or not to finish the owning activity when this dialog is
     *        dismissed.
     * @return a new instance of a dialog with the given text.
     */
    public static BasicDialogFragment newInstance(final CharSequence titleText,
            final CharSequence messageText,
            final boolean finishOnDismiss) {
        final BasicDialogFragment newInstance = new BasicDialogFragment();
        Bundle args = new Bundle();
        // The bundle is attached before filling; the puts below still reach the fragment's
        // arguments.
        newInstance.setArguments(args);

        args.putCharSequence(KEY_TITLE_TEXT, titleText);
        args.putCharSequence(KEY_MESSAGE_TEXT, messageText);
        // Stored as an argument so the choice survives recreation of the fragment.
        args.putBoolean(KEY_FINISH_ON_DISMISS, finishOnDismiss);

        return newInstance;
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final Bundle args = getArguments();
        if (null == args || null == args.getCharSequence(KEY_TITLE_TEXT)
                || null == args.getCharSequence(KEY_MESSAGE_TEXT)) {
            throw new IllegalArgumentException(
                    "Fragment arguments must contain title and message text");
        }
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final CharSequence titleText = getArguments().getCharSequence(KEY_TITLE_TEXT);
        final CharSequence messageText = getArguments().getCharSequence(KEY_MESSAGE_TEXT);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(titleText).setMessage(messageText)
                .setPositiveButton(StringIds.levelup_generic_ok, null).create();

        // The dismiss button has no listener; dismissal alone drives onDismiss.
        return FormatUtils.checkNotNull(dialog);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // getActivity() may be null once detached, so finishing is skipped then.
        if (getArguments().getBoolean(KEY_FINISH_ON_DISMISS) && null != getActivity()) {
            getActivity().finish();
        }
    }
}
