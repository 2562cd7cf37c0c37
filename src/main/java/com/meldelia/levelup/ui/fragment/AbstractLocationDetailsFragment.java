package com.meldelia.levelup.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.BooleanIds;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.util.IdGenerator;

/**
 * Shows the details of a single location.
 *
 * <p>Requires a location id argument, stored under {@link #locationIdKey}.
 */
public abstract class AbstractLocationDetailsFragment extends AbstractContentFragment {
    /**
     * Our unique loader identifier.
     */
    static final int loaderId = IdGenerator.nextId();

    /**
     * The ID of the location to show, provided as a mandatory fragment argument.
     */
    static final String locationIdKey = ClassKeyFactory.getKey(
            AbstractLocationDetailsFragment.class, "locationId"); //$NON-NLS-1$

    /**
     * Zoom level of the map around the location (street level). ProGuard removed the original
     * constant, so its value is not known.
     */
    private static final float MAP_ZOOM_LEVEL = 15f;

    /**
     * Location to show once the map is available.
     */
    private LatLng pendingLatLng;

    /**
     * Helper method to construct arguments Bundle for this class.
     *
     * @param args container for arguments to be populated
     * @param locationId id of location to show
     */
    public final void putLocationId(final Bundle args, final long locationId) {
        // Lets the base class fill its own arguments before adding the location id.
        super.setArguments(args);
        args.putLong(locationIdKey, locationId);
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final Bundle args = getArguments();
        // Fails at attach time so a missing location id surfaces before any loading starts.
        if (null == args || !args.containsKey(locationIdKey)) {
            throw new IllegalArgumentException("location_id is required"); //$NON-NLS-1$
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getLoaderManager().initLoader(loaderId, null,
                new LocationDetailsLoaderCallbacks(this, (byte) 0));
    }

    @Override
    public final void onResume() {
        super.onResume();

        final LatLng localLatLng = this.pendingLatLng;
        if (null != localLatLng) {
            // Applies a location that arrived before the map was ready, then clears it so it is
            // shown only once.
            showLocation(localLatLng.latitude, localLatLng.longitude);
            this.pendingLatLng = null;
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.levelup_fragment_location_details, container,
                false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setContentVisible(false);

        // Adds the map only on first creation; after a restore the fragment manager puts back the
        // existing map fragment.
        if (null == savedInstanceState
                && getResources().getBoolean(BooleanIds.levelup_is_google_maps_enabled)) {
            getChildFragmentManager()
                    .beginTransaction()
                    .add(ViewIds.levelup_location_map,
                            SupportMapFragment.newInstance(),
                            SupportMapFragment.class.getName())
                    .commit();
            // Runs the pending transaction at once so showLocation can find the map by its tag.
            getChildFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Show the location marker on the map.
     *
     * @param latitude latitude of location to display.
     * @param longitude longitude of location to display.
     */
    final void showLocation(final double latitude, final double longitude) {
        final SupportMapFragment mapFragment =
                (SupportMapFragment) getChildFragmentManager()
                        .findFragmentByTag(SupportMapFragment.class.getName());
        // With no map fragment, such as when maps are disabled, the location is dropped.
        if (null != mapFragment) {
            final LatLng position = new LatLng(latitude, longitude);

            final com.google.android.gms.maps.GoogleMap localMap = mapFragment.getMap();
            if (null != localMap) {
                // The map only shows where the location is, so it does not react to the user.
                localMap.getUiSettings().setAllGesturesEnabled(false);
                localMap.getUiSettings().setZoomControlsEnabled(false);

                final MarkerOptions options = new MarkerOptions();
                options.position(position);
                localMap.addMarker(options);

                localMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(position));
                localMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomTo(MAP_ZOOM_LEVEL));
            } else {
                // The map is not ready yet; onResume shows the location on the next resume.
                this.pendingLatLng = position;
            }
        }
    }
}
