/*
 * Stand-in for Google Maps' CameraUpdateFactory (Google Play services Maps cannot be had here).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Makes {@link CameraUpdate}s.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
        throw new UnsupportedOperationException();
    }

    /**
     * @param latLng the new target of the camera.
     * @return an update that centres the camera on the point and keeps the zoom.
     */
    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate(latLng, Float.NaN);
    }

    /**
     * @param zoom the new zoom level.
     * @return an update that sets the zoom and keeps the target.
     */
    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(null, zoom);
    }
}
