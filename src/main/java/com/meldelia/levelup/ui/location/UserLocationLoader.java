package com.meldelia.levelup.ui.location;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v4.content.Loader;

import com.meldelia.levelup.ui.util.LocationUtils;

/**
 * Loads the device's last known location; delivers null when there is none.
 */
public final class UserLocationLoader extends Loader<Location> {

    /**
     * @param context the context to reach the location service with.
     */
    public UserLocationLoader(@NonNull final Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    protected void onForceLoad() {
        deliverResult(LocationUtils.getLastKnownLocation(getContext()));
    }
}
