/*
 * Loads AppConstants for OnlineOrderingActivity through an AppConstantsLoader. A non-null result
 * goes to OnlineOrderingActivity.onConstantsLoaded unless the activity is finishing, and
 * onCreateLoader accepts only LOADER_CONSTANTS.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;

import com.meldelia.levelup.core.model.AppConstants;
import com.meldelia.levelup.ui.cursor.AppConstantsLoader;

/**
 * Loads {@link com.meldelia.levelup.core.model.AppConstants} for the
 * {@link OnlineOrderingActivity}.
 */
final class OnlineOrderingConstantsLoaderCallbacks implements LoaderManager.LoaderCallbacks<AppConstants> {

    /**
     * The activity.
     */
    @NonNull
    final OnlineOrderingActivity mActivity;

    /**
     * Constructor.
     *
     * @param activity the activity which owns the loader
     */
    private OnlineOrderingConstantsLoaderCallbacks(@NonNull final OnlineOrderingActivity activity) {
        // Private; instances come from the package constructor that takes a byte.
        mActivity = activity;
    }

    /**
     * Constructor.
     *
     * @param activity the activity which owns the loader
     * @param unused unused
     */
    OnlineOrderingConstantsLoaderCallbacks(@NonNull final OnlineOrderingActivity activity,
            @SuppressWarnings("unused") final byte unused) {
        // The extra byte is ignored; this just forwards the activity.
        this(activity);
    }

    @Override
    public void onLoadFinished(@NonNull final android.support.v4.content.Loader<AppConstants> appConstantsLoader,
            @Nullable final AppConstants appConstants) {
        // Results are dropped once the activity is finishing.
        if (mActivity.isFinishing()) {
            return;
        }

        // A null result leaves the activity without constants; no callback is made.
        if (null != appConstants) {
            OnlineOrderingActivity.onConstantsLoaded(mActivity, appConstants);
        }
    }

    @NonNull
    @Override
    public android.support.v4.content.Loader<AppConstants> onCreateLoader(final int id,
            @SuppressWarnings("MismatchedQueryAndUpdateOfCollection") final Bundle args) {
        // Only LOADER_CONSTANTS is handled; any other id fails immediately.
        if (OnlineOrderingActivity.LOADER_CONSTANTS != id) {
            throw new AssertionError();
        }

        // The application context keeps the loader from referencing the activity.
        return new AppConstantsLoader(mActivity.getApplicationContext());
    }

    /**
     * There is nothing to release on reset.
     */
    @Override
    public void onLoaderReset(@NonNull final android.support.v4.content.Loader<AppConstants> loader) {

    }
}
