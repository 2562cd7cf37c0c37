/*
 * Stand-in for Google Maps' Marker (Google Play services Maps cannot be had here): a marker on a
 * map, made by GoogleMap.addMarker. It stays in its map's list of markers until it is removed.
 */
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.List;

/**
 * A marker shown on a map.
 */
public final class Marker {

    private final List<Marker> markers;
    private final View mapView;
    private final LatLng position;
    private String title;
    private String snippet;

    /**
     * Made by the map that shows the marker.
     *
     * @param markers the map's list of markers; the caller adds the new marker to it.
     * @param mapView the view that draws the map.
     * @param options what the marker shows.
     */
    public Marker(final List<Marker> markers, final View mapView, final MarkerOptions options) {
        this.markers = markers;
        this.mapView = mapView;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
    }

    /**
     * Takes the marker off its map.
     */
    public void remove() {
        markers.remove(this);
        mapView.invalidate();
    }

    /**
     * @return where the marker stands.
     */
    public LatLng getPosition() {
        return position;
    }

    /**
     * @return the title shown in the info window, or null.
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param text the title shown in the info window.
     */
    public void setTitle(final String text) {
        title = text;
        mapView.invalidate();
    }

    /**
     * @return the text shown under the title in the info window, or null.
     */
    public String getSnippet() {
        return snippet;
    }

    /**
     * @param text the text shown under the title in the info window.
     */
    public void setSnippet(final String text) {
        snippet = text;
        mapView.invalidate();
    }
}
