package com.meldelia.levelup.ui.fragment;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/** Centers the map on the first location fix and passes new positions on to the fragment. */
final class LocationsMapLocationListener implements com.google.android.gms.maps.GoogleMap.OnMyLocationChangeListener {

    final GoogleMap map;

    final LevelUpLocationsMapFragment fragment;

    private boolean hasCentered;

    LocationsMapLocationListener(final LevelUpLocationsMapFragment fragmentToUse,
            final GoogleMap mapToUse) {
        fragment = fragmentToUse;
        map = mapToUse;
        hasCentered = false;
    }

    @Override
    public final void onMyLocationChange(final Location location) {
        // Only the first fix moves the camera; later fixes leave the user's panning alone.
        if (!hasCentered) {
            /* Center the map over our current location. */
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            hasCentered = true;
        }

        // Each fix is compared against the fragment's stored coordinates to decide whether the
        // locations need reloading.
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();

        /* Only store the position and reload when it differs from the stored one. */
        if ((fragment.latitude == null || fragment.latitude.doubleValue() != latitude)
                && (fragment.longitude == null || fragment.longitude.doubleValue() != longitude)) {
            // Storing before refreshing means refreshLocations sees the new coordinates.
            fragment.latitude = latitude;
            fragment.longitude = longitude;
            fragment.refreshLocations();
        }
    }

}
