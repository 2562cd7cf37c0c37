package com.meldelia.levelup.ui.fragment.dialog;

import android.content.DialogInterface;

/**
 * Cancels an {@link AbstractWifiSettingsDialogFragment} when the user presses its cancel button,
 * as Back would, so the fragment's cancel handling runs.
 */
final class WifiCancelListener implements DialogInterface.OnClickListener {

    /**
     * The dialog fragment whose button this listener handles.
     */
    final AbstractWifiSettingsDialogFragment fragment;

    /**
     * @param dialogFragment the dialog fragment whose button this listener handles.
     */
    WifiCancelListener(final AbstractWifiSettingsDialogFragment dialogFragment) {
        fragment = dialogFragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Uses cancel() rather than dismiss(), so the dialog's cancel handling, and with it the
        // fragment's onCancel, runs just as it does after Back.
        dialog.cancel();
    }
}
