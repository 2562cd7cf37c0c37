package com.meldelia.levelup.ui.activity;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;

import com.meldelia.levelup.ui.location.UserLocationLoader;

/**
 * Loads the user's location for the {@link OnlineOrderingActivity} and passes it on once it has
 * loaded, unless a location is already set.
 */
final class OnlineOrderingLocationLoaderCallbacks implements LoaderManager.LoaderCallbacks<Location> {

    /**
     * The activity.
     */
    @NonNull
    final OnlineOrderingActivity mActivity;

    /**
     * Constructor.
     *
     * @param activity the activity owns the loader
     */
    private OnlineOrderingLocationLoaderCallbacks(@NonNull final OnlineOrderingActivity activity) {
        // Holds the activity whose location field decides whether a result is used.
        mActivity = activity;
    }

    /**
     * Constructor.
     *
     * @param activity the activity which owns the loader
     * @param unused unused
     */
    OnlineOrderingLocationLoaderCallbacks(@NonNull final OnlineOrderingActivity activity,
            @SuppressWarnings("unused") final byte unused) {
        // Forwards to the private constructor; the byte is ignored and only changes the signature.
        this(activity);
    }

    @Override
    public void onLoadFinished(@NonNull final android.support.v4.content.Loader<Location> locationLoader,
            @Nullable final Location location) {
        // Only the first non-null fix is used; later fixes never replace a location already set.
        if ((null == location) || (null != mActivity.location)) {
            return;
        }

        OnlineOrderingActivity.onLocationLoaded(mActivity, location);
    }

    @NonNull
    @Override
    public android.support.v4.content.Loader<Location> onCreateLoader(final int id, final Bundle args) {
        // Only gpsLoaderId may create this loader.
        if (OnlineOrderingActivity.LOADER_GPS_LOCATION != id) {
            throw new AssertionError();
        }

        return new UserLocationLoader(mActivity.getApplicationContext());
    }

    @Override
    public void onLoaderReset(@NonNull final android.support.v4.content.Loader<Location> loader) {
    }
}
