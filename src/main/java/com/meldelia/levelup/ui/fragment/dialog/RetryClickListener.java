package com.meldelia.levelup.ui.fragment.dialog;

import android.content.DialogInterface;

/**
 * Notes that the user pressed "Retry" in an {@link AbstractRetryingBasicDialogFragment}; the
 * fragment runs its retry listener once the dialog is dismissed.
 */
final class RetryClickListener implements DialogInterface.OnClickListener {

    /**
     * The dialog fragment to note the click on.
     */
    final AbstractRetryingBasicDialogFragment fragment;

    /**
     * @param dialogFragment the dialog fragment to note the click on.
     */
    RetryClickListener(final AbstractRetryingBasicDialogFragment dialogFragment) {
        fragment = dialogFragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Only flags are set here; the fragment acts on mRetryClicked and mWhich once the dialog
        // is dismissed, so the retry listener runs after the click, not inside it.
        fragment.mRetryClicked = true;
        fragment.mWhich = which;
    }
}
