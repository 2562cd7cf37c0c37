package com.meldelia.levelup.ui.fragment;

import android.content.DialogInterface;

/**
 * Handle "Retry" button click for {@link RequestRetryingErrorDialogFragment}.
 */
final class RetryWorkerClickListener implements DialogInterface.OnClickListener {

    /** Fragment we're attached to. */
    final RequestRetryingErrorDialogFragment fragment;

    /**
     * @param f {@link RequestRetryingErrorDialogFragment} that owns this.
     */
    /* package */RetryWorkerClickListener(final RequestRetryingErrorDialogFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Only add a new worker if none is attached under the retry tag.
        if (null == fragment.getFragmentManager().findFragmentByTag(fragment.retryWorkerFragmentTag)) {
            // The tag check keeps repeated taps from queuing duplicate workers for the same
            // request.
            final LevelUpWorkerFragment workerFragment =
                    LevelUpWorkerFragment.newInstance(fragment.request, fragment.callback);

            // The worker is added with the retry tag so the check above finds it on the next tap.
            fragment.getFragmentManager().beginTransaction().add(workerFragment, fragment.retryWorkerFragmentTag).commitAllowingStateLoss();
        }
    }
}
