package com.meldelia.levelup.ui.fragment;

import com.meldelia.levelup.core.model.Location;

/** Forwards the map callback to the fragment for the given location and consumes it. */
final class LocationMarkerClickListener implements com.google.android.gms.maps.j {

    final LocationFullDetailsFragment fragment;

    final Location location;

    LocationMarkerClickListener(final LocationFullDetailsFragment fragmentToUse,
            final Location locationToUse) {
        fragment = fragmentToUse;
        location = locationToUse;
    }

    @Override
    public final boolean a() {
        LocationFullDetailsFragment.onMarkerClicked(fragment, location);
        // Returning true marks the marker click as handled.
        return true;
    }
}
