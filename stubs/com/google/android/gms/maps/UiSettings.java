/*
 * Stand-in for Google Maps' UiSettings (Google Play services Maps cannot be had here). The
 * placeholder map has no gestures or zoom buttons; the settings are only kept.
 */
package com.google.android.gms.maps;

/**
 * The user interface settings of a map.
 */
public final class UiSettings {

    private boolean allGesturesEnabled = true;
    private boolean zoomControlsEnabled = true;

    UiSettings() {
        // Made by GoogleMap.
    }

    /**
     * @param enabled whether the user may scroll, zoom, tilt and rotate the map.
     */
    public void setAllGesturesEnabled(final boolean enabled) {
        allGesturesEnabled = enabled;
    }

    /**
     * @param enabled whether the zoom buttons are shown.
     */
    public void setZoomControlsEnabled(final boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
