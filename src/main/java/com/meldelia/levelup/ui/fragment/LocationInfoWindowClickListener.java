/*
 * Map click listener that ignores the tapped point and passes the location fixed at construction
 * to LocationFullDetailsFragment.onMarkerClicked, the same handler the marker listener uses.
 */
package com.meldelia.levelup.ui.fragment;

import com.google.android.gms.maps.model.LatLng;
import com.meldelia.levelup.core.model.Location;

/** Forwards the map callback to the fragment for the given location. */
final class LocationInfoWindowClickListener implements com.google.android.gms.maps.GoogleMap.OnMapClickListener {

    final LocationFullDetailsFragment fragment;

    final Location location;

    LocationInfoWindowClickListener(final LocationFullDetailsFragment fragmentToUse,
            final Location locationToUse) {
        fragment = fragmentToUse;
        location = locationToUse;
    }

    @Override
    public final void onMapClick(final LatLng point) {
        // Every tap on the map is handled this way, wherever it lands.
        LocationFullDetailsFragment.onMarkerClicked(fragment, location);
    }
}
