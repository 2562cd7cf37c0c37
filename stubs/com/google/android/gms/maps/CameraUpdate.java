/*
 * Stand-in for Google Maps' CameraUpdate (Google Play services Maps cannot be had here): a change
 * of the camera's target or zoom, made by CameraUpdateFactory and applied by GoogleMap.moveCamera.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * A move of the map's camera.
 */
public final class CameraUpdate {

    /** The new target, or null to keep the current one. */
    final LatLng target;

    /** The new zoom level, or NaN to keep the current one. */
    final float zoom;

    CameraUpdate(final LatLng target, final float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
