/*
 * Stand-in for Google Maps' LatLng (Google Play services Maps cannot be had here): a point on the
 * earth. As in Maps, the latitude is clamped to [-90, 90] and the longitude wrapped to [-180, 180).
 */
package com.google.android.gms.maps.model;

/**
 * An immutable latitude/longitude pair, in degrees.
 */
public final class LatLng {

    /** Latitude in degrees, in [-90, 90]. */
    public final double latitude;

    /** Longitude in degrees, in [-180, 180). */
    public final double longitude;

    /**
     * @param latitude the latitude in degrees; clamped to [-90, 90].
     * @param longitude the longitude in degrees; wrapped to [-180, 180).
     */
    public LatLng(final double latitude, final double longitude) {
        // There is no equals or hashCode here, unlike Maps, so two points compare by identity.
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        if (-180.0 <= longitude && longitude < 180.0) {
            this.longitude = longitude;
        } else {
            this.longitude = ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        }
    }
}
