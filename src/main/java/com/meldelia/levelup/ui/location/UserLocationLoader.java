package com.meldelia.levelup.ui.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.Loader;

import com.meldelia.levelup.ui.util.LocationUtils;

/**
 * Loads the device's last known location, null when there is none, then each new fix from the
 * enabled providers while the loader is started.
 */
public final class UserLocationLoader extends Loader<Location> {

    /**
     * Delivers each new fix; the other callbacks, abstract before API 30, do nothing.
     */
    private final LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull final Location location) {
            deliverResult(location);
        }

        @Override
        public void onStatusChanged(final String provider, final int status, final Bundle extras) {
        }

        @Override
        public void onProviderEnabled(@NonNull final String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull final String provider) {
        }
    };

    /**
     * The location service, or null when the device has none.
     */
    private final LocationManager mLocationManager;

    /**
     * @param context the context to reach the location service with.
     */
    public UserLocationLoader(@NonNull final Context context) {
        super(context);
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    protected void onStartLoading() {
        // The last known fix is delivered first, through onForceLoad, even when the device has no
        // location service.
        forceLoad();
        if (null == mLocationManager) {
            return;
        }

        // Only providers enabled at this moment are asked; a provider enabled later is not picked
        // up until loading starts again.
        for (final String provider : mLocationManager.getProviders(true)) {
            try {
                // A minimum time and distance of zero: every fix a provider reports is delivered.
                mLocationManager.requestLocationUpdates(provider, 0, 0, mListener);
            } catch (final SecurityException e) {
                // The location permission was not granted; this provider gives nothing.
            }
        }
    }

    @Override
    protected void onStopLoading() {
        if (null != mLocationManager) {
            // removeUpdates takes the listener off every provider it was registered with, in one
            // call.
            mLocationManager.removeUpdates(mListener);
        }
    }

    @Override
    protected void onReset() {
        // A reset loader stops listening the same way a stopped one does.
        onStopLoading();
    }

    @Override
    protected void onForceLoad() {
        deliverResult(LocationUtils.getLastKnownLocation(getContext()));
    }
}
