package com.meldelia.levelup.ui.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.R;

/**
 * Tells the user that the server no longer accepts this version of the app and offers to open
 * the app's page in the store. The user cannot cancel it.
 */
public final class UpdateRequiredDialogFragment extends DialogFragment {

    /**
     * Argument key for the message, which names the app.
     */
    private static final String KEY_MESSAGE_TEXT = ClassKeyFactory.getKey(
            UpdateRequiredDialogFragment.class, "messageText");

    /**
     * @param context the context to read the app's name and the message with.
     * @return a new dialog asking the user to update the app.
     */
    @NonNull
    public static UpdateRequiredDialogFragment newInstance(@NonNull final Context context) {
        final UpdateRequiredDialogFragment fragment = new UpdateRequiredDialogFragment();
        // loadLabel gives the label from the manifest and falls back to the package name when
        // there is none.
        final CharSequence appName =
                context.getApplicationInfo().loadLabel(context.getPackageManager());
        final Bundle args = new Bundle();
        // The message is formatted once here and stored as text, so a recreated dialog shows the
        // same text without needing this context again.
        args.putCharSequence(KEY_MESSAGE_TEXT,
                context.getString(R.string.levelup_update_required_dialog_message, appName));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app cannot be used until it is updated, so the dialog cannot be cancelled.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Update is the only button, and the dialog cannot be cancelled, so that button is the
        // user's only way to close it.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.levelup_update_required_dialog_title)
                .setMessage(getArguments().getCharSequence(KEY_MESSAGE_TEXT))
                .setPositiveButton(R.string.levelup_update_required_dialog_update,
                        new UpdateClickListener(this)).create();
    }
}
