package com.meldelia.levelup.ui.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.util.Errors;

/**
 * Helpers for the device's location.
 */
public final class LocationUtils {

    /**
     * @param context the context to reach the location service with.
     * @return the most recent location any enabled provider knows, or null if none knows one
     *         (or the app may not read the location).
     */
    @Nullable
    public static Location getLastKnownLocation(@NonNull final Context context) {
        final LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getSystemService may return null. Then no location is known.
        if (null == locationManager) {
            return null;
        }

        Location newest = null;
        // Only enabled providers are asked.
        for (final String provider : locationManager.getProviders(true)) {
            final Location location;
            try {
                location = locationManager.getLastKnownLocation(provider);
            } catch (final SecurityException e) {
                // The location permission was not granted; this provider gives nothing.
                continue;
            }

            // The newest fix wins by its UTC time, so a stale fix from one provider loses to a
            // fresher one from another. On a tie the provider asked first is kept.
            if (null != location && (null == newest || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }

        return newest;
    }

    /**
     * Only static access is allowed.
     */
    private LocationUtils() {
        throw Errors.unsupported(getClass());
    }
}
