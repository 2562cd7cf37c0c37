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
 * Base class for a dialog that offers to open the Wi-Fi settings.
 */
public abstract class AbstractWifiSettingsDialogFragment extends DialogFragment {

    /**
     * key for saving title
     */
    private static final String KEY_TITLE_TEXT = ClassKeyFactory.getKey(
            AbstractWifiSettingsDialogFragment.class, "titleText");

    /**
     * key for saving message
     */
    private static final String KEY_MESSAGE_TEXT = ClassKeyFactory.getKey(
            AbstractWifiSettingsDialogFragment.class, "messageText");

    /**
     * Sets the fragment arguments and puts the title and message in them.
     *
     * @param args The fragment args for the dialog.
     * @param titleText the title for the dialog.
     * @param messageText the message for the dialog.
     */
    public final void setArguments(final Bundle args,
            final CharSequence titleText,
            final CharSequence messageText) {
        super.setArguments(args);

        args.putCharSequence(KEY_TITLE_TEXT, titleText);
        args.putCharSequence(KEY_MESSAGE_TEXT, messageText);
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final Bundle args = getArguments();
        // Both texts are required; their absence throws at attach time instead of showing an empty
        // dialog.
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

        return new AlertDialog.Builder(getActivity()).setTitle(titleText).setMessage(messageText)
                .setPositiveButton(StringIds.levelup_generic_wifi_settings,
                        new WifiSettingsClickListener(this))
                .setNegativeButton(StringIds.levelup_generic_cancel, new WifiCancelListener(this))
                .create();
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // Cancelling, for example with Back, also calls onWifiSettingsRequested, the same hook the
        // documentation names.
        super.onCancel(dialog);
        onWifiSettingsRequested();
    }

    /**
     * Called when the dialog is cancelled.
     */
    public abstract void onWifiSettingsRequested();
}
