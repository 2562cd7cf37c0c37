package com.meldelia.levelup.ui.fragment;

import android.content.DialogInterface;

/**
 * Handle a button click for {@link RequestRetryingErrorDialogFragment} by finishing the activity if requested.
 */
final class DismissFinishClickListener implements DialogInterface.OnClickListener {
    /** Fragment we're attached to. */
    final RequestRetryingErrorDialogFragment fragment;

    /**
     * @param f {@link RequestRetryingErrorDialogFragment} who owns this.
     */
    /* package */DismissFinishClickListener(final RequestRetryingErrorDialogFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Only finishes the activity when the fragment asked for it; otherwise the click just
        // dismisses the dialog.
        if (fragment.finishOnDismiss) {
            fragment.getActivity().finish();
        }
    }
}
