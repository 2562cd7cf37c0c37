package com.meldelia.levelup.core.geo;

/**
 * A point on the Earth's surface, in both degrees and radians.
 */
public final class GeoPoint {

    /**
     * Smallest latitude, in radians (the South Pole).
     */
    public static final double MIN_LATITUDE = -Math.PI / 2;

    /**
     * Largest latitude, in radians (the North Pole).
     */
    public static final double MAX_LATITUDE = Math.PI / 2;

    /**
     * Smallest longitude, in radians.
     */
    public static final double MIN_LONGITUDE = -Math.PI;

    /**
     * Largest longitude, in radians.
     */
    public static final double MAX_LONGITUDE = Math.PI;

    /**
     * The latitude in degrees.
     */
    public final double latitudeDegrees;

    /**
     * The longitude in degrees.
     */
    public final double longitudeDegrees;

    /**
     * The latitude in radians.
     */
    public final double latitudeRadians;

    /**
     * The longitude in radians.
     */
    public final double longitudeRadians;

    /**
     * @param latitudeDegrees the latitude in degrees.
     * @param longitudeDegrees the longitude in degrees.
     * @param latitudeRadians the same latitude in radians.
     * @param longitudeRadians the same longitude in radians.
     */
    private GeoPoint(final double latitudeDegrees, final double longitudeDegrees,
            final double latitudeRadians, final double longitudeRadians) {
        // Both units are stored so that trigonometry needs no conversion on each use. The two
        // pairs must describe the same point, which only the factories below ensure.
        this.latitudeDegrees = latitudeDegrees;
        this.longitudeDegrees = longitudeDegrees;
        this.latitudeRadians = latitudeRadians;
        this.longitudeRadians = longitudeRadians;
    }

    /**
     * @param latitude the latitude in degrees.
     * @param longitude the longitude in degrees.
     * @return the point.
     */
    public static GeoPoint fromDegrees(final double latitude, final double longitude) {
        // No range check is made; values outside the MIN and MAX constants are kept as given. For
        // example, 90 degrees gives about 1.5708 radians (π/2).
        return new GeoPoint(latitude, longitude, Math.toRadians(latitude),
                Math.toRadians(longitude));
    }

    /**
     * @param latitude the latitude in radians.
     * @param longitude the longitude in radians.
     * @return the point.
     */
    public static GeoPoint fromRadians(final double latitude, final double longitude) {
        // This is the inverse of fromDegrees; a round trip may differ in the last bits of the
        // double.
        return new GeoPoint(Math.toDegrees(latitude), Math.toDegrees(longitude), latitude,
                longitude);
    }
}
