package com.meldelia.levelup.ui.activity;

import android.support.annotation.NonNull;

/**
 * Starts loading the first page of locations.
 */
final class InitialLoadRunnable implements Runnable {

    /**
     * The activity.
     */
    final LocationsListActivity mActivity;

    /**
     * Constructor.
     *
     * @param activity the activity which owns the loaders.
     */
    InitialLoadRunnable(@NonNull final LocationsListActivity activity) {
        // Holds the activity whose paging loader this starts.
        mActivity = activity;
    }

    @Override
    public void run() {
        /*
         * Only load the first page if no next page callback is already set.
         */
        if (null == mActivity.nextPagingCallback) {
            // Restarts the paging loader with no arguments, using the activity's own paging
            // callbacks.
            mActivity.getSupportLoaderManager().restartLoader(AbstractLocationListActivity.PAGING_LOADER_ID,
                    null,
                    mActivity.pagingLoaderCallbacks);
        }
    }
}
