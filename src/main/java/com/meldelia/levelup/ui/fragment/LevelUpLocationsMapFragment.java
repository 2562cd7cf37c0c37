package com.meldelia.levelup.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.activity.LocationFullDetailsActivity;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.util.IntentFactory;
import com.meldelia.levelup.ui.util.LocationStrings;

/**
 * The map of all locations in {@link com.meldelia.levelup.ui.activity.AllLocationsListActivity}. It follows the
 * user's position: the locations are loaded around each new fix (see {@link LocationsMapLocationListener}); a
 * marker shows each location's name and street address, and tapping its info window opens the location's full
 * details.
 */
public final class LevelUpLocationsMapFragment extends AbstractLocationsMapFragment {

    /**
     * The title and snippet are built the same way as in updateMarker, so a new marker and a
     * refreshed one look alike.
     */
    @Override
    protected MarkerOptions createMarkerOptions(final ProximateLocation location) {
        final Location place = location.location;
        return new MarkerOptions().position(new LatLng(place.getLatitude(), place.getLongitude()))
                .title(LocationStrings.getDisplayName(place, getActivity())).snippet(place.getStreetAddress());
    }

    /**
     * Only the texts are refreshed; the marker keeps the position it was created with.
     */
    @Override
    protected void updateMarker(final Marker marker, final ProximateLocation location) {
        final Location place = location.location;
        marker.setTitle(LocationStrings.getDisplayName(place, getActivity()));
        marker.setSnippet(place.getStreetAddress());
    }

    @Override
    protected void initMap() {
        // The map is set up in onMapReady, once it is available.
    }

    @Override
    protected void onMapReady(final GoogleMap map) {
        // The my-location layer needs the location permission to have been granted by this point.
        map.setMyLocationEnabled(true);
        // Each new fix of the my-location layer reloads the locations around it.
        map.setOnMyLocationChangeListener(new LocationsMapLocationListener(this, map));

        // A position restored with the saved state is shown at once.
        refreshLocations();
    }

    /**
     * The loader passes this value on as the most locations to load; 0 loads every location (sorted by distance),
     * which is what a map of all locations shows. As a title id, 0 stands for no title of its own.
     *
     * @return 0.
     */
    @Override
    public int getTitleId() {
        return 0;
    }

    @Override
    protected void onLocationSelected(final ProximateLocation location) {
        final FragmentActivity activity = getActivity();
        // The activity is resolved from a string resource id through IntentFactory, not from a
        // class.
        final Intent intent = IntentFactory.createIntent(activity, StringIds.levelup_activity_location_full_details);
        LocationFullDetailsActivity.putLocationExtra(intent, location.location);
        activity.startActivity(intent);
    }

    /**
     * Loads the locations around the current position; does nothing until the position is known.
     */
    /* package */void refreshLocations() {
        refreshMarkers();
    }
}
