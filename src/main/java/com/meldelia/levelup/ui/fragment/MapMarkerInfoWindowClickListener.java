/*
 * Maps a tapped marker info window back to its location through the fragment's markerLocations
 * table and passes that location to onLocationSelected. A marker with no entry in the table is
 * ignored, so only markers the fragment registered lead to a selection.
 */
package com.meldelia.levelup.ui.fragment;

import com.meldelia.levelup.ui.model.ProximateLocation;

final class MapMarkerInfoWindowClickListener implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {
    final AbstractLocationsMapFragment fragment;

    MapMarkerInfoWindowClickListener(AbstractLocationsMapFragment abstractLocationsMapFragment) {
        this.fragment = abstractLocationsMapFragment;
    }

    @Override
    public final void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
        ProximateLocation proximateLocation = this.fragment.markerLocations.get(marker);
        if (proximateLocation != null) {
            this.fragment.onLocationSelected(proximateLocation);
        }
    }
}
