package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.MarkerOptions;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.util.IdGenerator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Fragment class containing functionality for showing a group of locations on the map, and
 * allowing them to be selected.
 */
public abstract class AbstractLocationsMapFragment extends AbstractContentFragment
        implements OnPositionSelectedListener {
    /**
     * The API bundle key for the category ID to filter on.
     */
    static final String categoryArgKey = ClassKeyFactory.getKey(
            LocationsMapLoaderCallbacks.class, "mCategory"); //$NON-NLS-1$
    /**
     * The API bundle key for the latitude to use for loading locations.
     */
    static final String latitudeArgKey = ClassKeyFactory.getKey(
            LocationsMapLoaderCallbacks.class, "mLatitude"); //$NON-NLS-1$
    /**
     * The API bundle key for the longitude to use for loading locations.
     */
    static final String longitudeArgKey = ClassKeyFactory.getKey(
            LocationsMapLoaderCallbacks.class, "mLongitude"); //$NON-NLS-1$
    /**
     * Our loader ID.
     */
    static final int loaderId = IdGenerator.nextId();
    /**
     * Bundle key for our current category.
     */
    private static final String categoryStateKey = ClassKeyFactory.getStateKey(
            AbstractLocationsMapFragment.class, "mCategory"); //$NON-NLS-1$
    /**
     * Bundle key for the saved latitude.
     */
    private static final String latitudeStateKey = ClassKeyFactory.getStateKey(
            AbstractLocationsMapFragment.class, "mLatitude"); //$NON-NLS-1$
    /**
     * Bundle key for the saved longitude.
     */
    private static final String longitudeStateKey = ClassKeyFactory.getStateKey(
            AbstractLocationsMapFragment.class, "mLongitude"); //$NON-NLS-1$
    /**
     * The loader callbacks that populate the map.
     */
    private final LocationsMapLoaderCallbacks loaderCallbacks =
            new LocationsMapLoaderCallbacks(this);
    /**
     * A map from markers to the {@link ProximateLocation}s that they represent.
     */
    final WeakHashMap<com.google.android.gms.maps.model.Marker, ProximateLocation> markerLocations =
            new WeakHashMap<>();
    /**
     * A map from location ids to their markers.
     */
    final HashMap<Long, com.google.android.gms.maps.model.Marker> markersById = new HashMap<>();
    /**
     * The latitude to use for fetching locations, if we have one.
     */
    Double latitude;
    /**
     * The longitude to use for fetching locations, if we have one.
     */
    Double longitude;
    /**
     * The MapView we're using to show locations.
     */
    private MapView mapView;
    /**
     * The category index to filter on.
     */
    private int category;
    /**
     * Set when the category changes, so the markers get plotted afresh after the next load.
     */
    boolean pendingRefresh;
    /**
     * Set once {@link #onMapOrLatLngChanged()} has moved the camera to the position.
     */
    private boolean cameraPositioned;
    /**
     * A listener that is set on the map once it is available.
     */
    private final com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener mapReadyCallback =
            new MapMarkerInfoWindowClickListener(this);

    /**
     * Plots the loaded locations on the map. Markers of locations that are already shown are
     * updated in place and markers of locations that are no longer loaded are removed.
     *
     * @param fragment the fragment whose map to update.
     * @param locations the loaded locations.
     */
    static void updateMarkers(final AbstractLocationsMapFragment fragment,
            final List<ProximateLocation> locations) {
        final com.google.android.gms.maps.GoogleMap localMap = fragment.getMap();
        if (null != localMap) {
            final HashSet<Long> loadedIds = new HashSet<>();
            // On the first plot every location gets a new marker, with no lookup of existing ones.
            final boolean isFirstPlot =
                    fragment.markersById.isEmpty() && fragment.markerLocations.isEmpty();
            for (final ProximateLocation proximateLocation : locations) {
                final long id = proximateLocation.location.getId();
                com.google.android.gms.maps.model.Marker marker;
                // Existing markers are updated in place rather than recreated.
                if (!isFirstPlot && null != (marker = fragment.markersById.get(id))) {
                    fragment.updateMarker(marker, proximateLocation);
                } else {
                    marker = null;
                }
                if (null == marker) {
                    final com.google.android.gms.maps.model.Marker newMarker =
                            localMap.addMarker(fragment.createMarkerOptions(proximateLocation));
                    fragment.markerLocations.put(newMarker, proximateLocation);
                    fragment.markersById.put(id, newMarker);
                }
                loadedIds.add(id);
            }
            if (!isFirstPlot) {
                // Ids are collected first and removed after the loop so markersById is not changed
                // while it is being iterated.
                final HashSet<Long> removedIds = new HashSet<>();
                for (final Map.Entry<Long, com.google.android.gms.maps.model.Marker> entry
                        : fragment.markersById.entrySet()) {
                    if (!loadedIds.contains(entry.getKey())) {
                        final com.google.android.gms.maps.model.Marker staleMarker = entry.getValue();
                        staleMarker.remove();
                        fragment.markerLocations.remove(staleMarker);
                        removedIds.add(entry.getKey());
                    }
                }
                for (final Long removedId : removedIds) {
                    fragment.markersById.remove(removedId);
                }
            }
            // Runs only when a map exists; without one the loaded locations are ignored.
            fragment.onLocationsLoaded(locations);
        }
    }

    /**
     * Convenience method to get the map from our {@link MapView}, if we have one.
     *
     * @return the active map, or null if one wasn't populated.
     */
    final com.google.android.gms.maps.GoogleMap getMap() {
        return this.mapView != null ? this.mapView.getMap() : null;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey(latitudeStateKey)) {
                this.latitude = savedInstanceState.getDouble(latitudeStateKey);
            }
            if (savedInstanceState.containsKey(longitudeStateKey)) {
                this.longitude = savedInstanceState.getDouble(longitudeStateKey);
            }
            // -1 means no category filter; refreshMarkers leaves that argument out.
            this.category = savedInstanceState.getInt(categoryStateKey, -1);
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // Inflate the layout.
        final View view =
                inflater.inflate(LayoutIds.levelup_fragment_locations_map, container, false);

        // Initialize direct access to our view hierarchy.
        final MapView localMapView =
                (MapView) view.findViewById(ViewIds.levelup_locations_map);
        if (null == localMapView) {
            throw new AssertionError(
                    "Missing MapView in layout with ID R.id.levelup_locations_map"); //$NON-NLS-1$
        }
        // MapView needs its lifecycle forwarded by hand, starting with create here and then
        // resume, pause, save, destroy and low memory below.
        localMapView.onCreate(savedInstanceState);
        this.mapView = localMapView;

        // Return the view hierarchy.
        return view;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setContentVisible(false);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Initialize the maps SDK.
        com.google.android.gms.maps.MapsInitializer.initialize(this.getActivity());

        // Show an error if the map is unavailable.
        final com.google.android.gms.maps.GoogleMap localMap = getMap();
        // A null map means the maps service could not be used, so the error text is shown instead.
        if (null != localMap) {
            localMap.setOnInfoWindowClickListener(this.mapReadyCallback);
            // onMapReady runs at once, right after the listener is attached.
            onMapReady(localMap);
        } else {
            final int errorMessage =
                    StringIds.levelup_locations_map_error_google_play_unavailable;
            final TextView errorMessageView =
                    (TextView) this.getView().findViewById(ViewIds.levelup_locations_map_error);

            // Show the error message.
            setContentVisible(true);
            if (null != mapView) {
                mapView.setVisibility(View.GONE);
            }
            errorMessageView.setVisibility(View.VISIBLE);
            errorMessageView.setText(errorMessage);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (null != this.mapView) {
            this.mapView.onResume();
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        if (null != mapView) {
            this.mapView.onSaveInstanceState(outState);
        }

        // Latitude and longitude are saved only when known, so a restore keeps them null
        // otherwise.
        if (null != this.latitude) {
            outState.putDouble(latitudeStateKey, this.latitude);
        }

        if (null != this.longitude) {
            outState.putDouble(longitudeStateKey, this.longitude);
        }

        outState.putInt(categoryStateKey, this.category);
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (null != mapView) {
            this.mapView.onPause();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (null != mapView) {
            this.mapView.onDestroy();
        }

        // Clearing markersById lets the next load count as a first plot once markerLocations has
        // also emptied.
        this.markersById.clear();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        if (null != mapView) {
            this.mapView.onLowMemory();
        }
    }

    @Override
    public final void onPositionSelected(final int newPosition) {
        // Reloads only when the category actually changes.
        if (this.category != newPosition) {
            this.category = newPosition;
            this.pendingRefresh = true;
            refreshMarkers();
        }
    }

    protected abstract MarkerOptions createMarkerOptions(ProximateLocation location);

    /**
     * Update a map marker for a specified location.
     *
     * @param marker marker to update.
     * @param location location that marker represents.
     */
    protected abstract void updateMarker(com.google.android.gms.maps.model.Marker marker,
            ProximateLocation location);

    protected abstract void initMap();

    /**
     * Called when the underlying map is available.
     *
     * @param map Map in which the locations are rendered.
     */
    protected abstract void onMapReady(com.google.android.gms.maps.GoogleMap map);

    /**
     * Gets the title message id to show in the Action Bar.
     *
     * @return message ID of title.
     */
    public abstract int getTitleId();

    /**
     * Called after the markers have been updated for newly loaded locations.
     *
     * @param locations the loaded locations.
     */
    protected void onLocationsLoaded(List<ProximateLocation> locations) {
        // No-op, by default.
    }

    /**
     * Called when a location is selected from the view.
     *
     * @param location Location that was selected.
     */
    protected abstract void onLocationSelected(ProximateLocation location);

    /**
     * Removes all markers, so that the next load plots its locations afresh, and clears
     * {@link #pendingRefresh}.
     */
    final void clearMarkers() {
        for (final com.google.android.gms.maps.model.Marker marker : this.markersById.values()) {
            marker.remove();
        }
        this.markersById.clear();
        this.markerLocations.clear();
        this.pendingRefresh = false;
    }

    /**
     * Called after the locations for the current position were plotted. The first time the map and the
     * position are both known, the camera is moved to the position; later calls leave the user's panning
     * alone.
     */
    final void onMapOrLatLngChanged() {
        final com.google.android.gms.maps.GoogleMap localMap = getMap();
        if (!this.cameraPositioned && null != localMap && null != this.latitude && null != this.longitude) {
            localMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(
                    new com.google.android.gms.maps.model.LatLng(this.latitude, this.longitude)));
            this.cameraPositioned = true;
        }
    }

    /**
     * Restart the loader for the current position and category.
     */
    final void refreshMarkers() {
        final Double latitudeArg = this.latitude;
        final Double longitudeArg = this.longitude;
        // Nothing loads until both coordinates are known.
        if (null == latitudeArg || null == longitudeArg) {
            return;
        }

        // Kick off the loader to fetch locations near the specified lat/long.
        final Bundle args = new Bundle(3);
        args.putDouble(latitudeArgKey, latitudeArg);
        args.putDouble(longitudeArgKey, longitudeArg);
        if (-1 != this.category) {
            args.putInt(categoryArgKey, this.category);
        }
        // Restarts rather than inits so the new arguments replace any earlier load.
        getLoaderManager().restartLoader(loaderId, args, this.loaderCallbacks);
    }
}
