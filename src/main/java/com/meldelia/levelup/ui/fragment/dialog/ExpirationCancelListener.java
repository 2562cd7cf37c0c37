package com.meldelia.levelup.ui.fragment.dialog;

import android.content.DialogInterface;

/**
 * Cancels the {@link AbstractExpirationDatePickerDialogFragment} when the user presses its cancel
 * button, as Back would.
 */
final class ExpirationCancelListener implements DialogInterface.OnClickListener {

    /**
     * The dialog fragment whose button this listener handles.
     */
    final AbstractExpirationDatePickerDialogFragment fragment;

    /**
     * @param dialogFragment the dialog fragment whose button this listener handles.
     */
    ExpirationCancelListener(final AbstractExpirationDatePickerDialogFragment dialogFragment) {
        fragment = dialogFragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // cancel() rather than dismiss() runs the dialog's cancel listener, just as Back does.
        dialog.cancel();
    }
}
