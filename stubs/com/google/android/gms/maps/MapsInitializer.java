/*
 * Stand-in for Google Maps' MapsInitializer (Google Play services Maps cannot be had here). There
 * is nothing to load; the result says whether Google Play services is available.
 */
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Prepares the Maps API for use before a map exists.
 */
public final class MapsInitializer {

    private MapsInitializer() {
        throw new UnsupportedOperationException();
    }

    /**
     * @param context the context to use.
     * @return {@link com.google.android.gms.common.ConnectionResult#SUCCESS}, or the error code
     *         when Google Play services is not available.
     */
    public static int initialize(final Context context) {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
    }
}
