/*
 * Stand-in for Google Maps' MarkerOptions (Google Play services Maps cannot be had here): what a
 * marker is to show, handed to GoogleMap.addMarker.
 */
package com.google.android.gms.maps.model;

/**
 * Describes a marker to add to a map.
 */
public final class MarkerOptions {

    private LatLng position;
    private String title;
    private String snippet;

    /**
     * @param latLng where the marker stands.
     * @return this object.
     */
    public MarkerOptions position(final LatLng latLng) {
        position = latLng;
        return this;
    }

    /**
     * @param text the title shown in the marker's info window.
     * @return this object.
     */
    public MarkerOptions title(final String text) {
        title = text;
        return this;
    }

    /**
     * @param text the text shown under the title in the marker's info window.
     * @return this object.
     */
    public MarkerOptions snippet(final String text) {
        snippet = text;
        return this;
    }

    /**
     * @return where the marker stands.
     */
    public LatLng getPosition() {
        return position;
    }

    /**
     * @return the title, or null.
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the snippet, or null.
     */
    public String getSnippet() {
        return snippet;
    }
}
