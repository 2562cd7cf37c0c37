/*
 * Marker click listener that passes the location captured at construction to
 * LocationFullDetailsFragment.onMarkerClicked, whichever marker was tapped.
 */
package com.meldelia.levelup.ui.fragment;

import com.google.android.gms.maps.model.Marker;
import com.meldelia.levelup.core.model.Location;

/** Forwards the map callback to the fragment for the given location and consumes it. */
final class LocationMarkerClickListener implements com.google.android.gms.maps.GoogleMap.OnMarkerClickListener {

    final LocationFullDetailsFragment fragment;

    final Location location;

    LocationMarkerClickListener(final LocationFullDetailsFragment fragmentToUse,
            final Location locationToUse) {
        fragment = fragmentToUse;
        location = locationToUse;
    }

    @Override
    public final boolean onMarkerClick(final Marker marker) {
        LocationFullDetailsFragment.onMarkerClicked(fragment, location);
        // Returning true marks the click consumed, so the map skips its default marker behavior of
        // moving the camera and showing the info window.
        return true;
    }
}
