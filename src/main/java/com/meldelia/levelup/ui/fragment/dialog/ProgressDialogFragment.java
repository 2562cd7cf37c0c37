package com.meldelia.levelup.ui.fragment.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.StringIds;

/**
 * An indeterminate progress dialog with a message, shown while work runs that the user has to
 * wait for. The user cannot cancel it; whoever shows it dismisses it, finding it by the tag
 * {@code ProgressDialogFragment.class.getName()}.
 */
public final class ProgressDialogFragment extends DialogFragment {

    /**
     * Argument key for the string resource ID of the message.
     */
    private static final String KEY_MESSAGE_RES_ID = ClassKeyFactory.getKey(
            ProgressDialogFragment.class, "messageResId");

    /**
     * @param messageResId the string resource ID of the message to show.
     * @return a new progress dialog showing the message.
     */
    @NonNull
    public static ProgressDialogFragment newInstance(@StringRes final int messageResId) {
        final ProgressDialogFragment fragment = new ProgressDialogFragment();
        final Bundle args = new Bundle();
        // The message ID goes into the arguments, which the system keeps when it recreates the
        // fragment, so a recreated dialog shows the same message.
        args.putInt(KEY_MESSAGE_RES_ID, messageResId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Shows a progress dialog with the default message, tagged with this class's name, unless one
     * is already shown under that tag.
     *
     * @param fragmentManager the fragment manager to show the dialog in.
     */
    public static void show(@NonNull final FragmentManager fragmentManager) {
        final String tag = ProgressDialogFragment.class.getName();

        // While a dialog with this tag is attached, a further call shows nothing, so repeated
        // calls never stack dialogs and one dismissal by tag is enough.
        if (null == fragmentManager.findFragmentByTag(tag)) {
            newInstance(StringIds.levelup_progress_dialog_default_text).show(fragmentManager, tag);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither Back nor a touch outside ends the wait; the dialog goes when the work is done.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        // Requires the arguments set by newInstance; a fragment created any other way has none and
        // fails here.
        dialog.setMessage(getString(getArguments().getInt(KEY_MESSAGE_RES_ID)));

        return dialog;
    }
}
