package com.meldelia.levelup.ui.fragment.dialog;

import android.content.DialogInterface;

/**
 * Notes that the user pressed "Abort" in an {@link AbstractRetryingBasicDialogFragment}; the
 * fragment runs its abort listener once the dialog is dismissed.
 */
final class RetryAbortListener implements DialogInterface.OnClickListener {

    /**
     * The dialog fragment to note the click on.
     */
    final AbstractRetryingBasicDialogFragment fragment;

    /**
     * @param dialogFragment the dialog fragment to note the click on.
     */
    RetryAbortListener(final AbstractRetryingBasicDialogFragment dialogFragment) {
        fragment = dialogFragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Only flags are set here; the fragment acts on mAbortClicked and mWhich once the dialog
        // is dismissed, so the abort listener runs after the click, not inside it.
        fragment.mAbortClicked = true;
        fragment.mWhich = which;
    }
}
