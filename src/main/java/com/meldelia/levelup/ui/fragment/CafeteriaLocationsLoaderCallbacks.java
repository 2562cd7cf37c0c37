package com.meldelia.levelup.ui.fragment;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.ui.cursor.ProximateLocationLoader;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.util.LocationUtils;

import java.util.List;

/**
 * Loads the stored locations for {@link CafeteriaModeLocationsListFragment}, sorted by their distance from the
 * device's last known position (from 0, 0 while no position is known).
 */
/* package */final class CafeteriaLocationsLoaderCallbacks
        implements LoaderManager.LoaderCallbacks<List<ProximateLocation>> {

    /**
     * The fragment showing the locations.
     */
    @NonNull
    /* package */final CafeteriaModeLocationsListFragment fragment;

    /**
     * @param fragment the fragment showing the locations.
     */
    /* package */CafeteriaLocationsLoaderCallbacks(@NonNull final CafeteriaModeLocationsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Loader<List<ProximateLocation>> onCreateLoader(final int id, final Bundle args) {
        if (CafeteriaModeLocationsListFragment.LOCATIONS_LOADER_ID != id) {
            throw new AssertionError();
        }

        final Location position = LocationUtils.getLastKnownLocation(fragment.getActivity());
        // With no last known position the sort origin is 0, 0; the list still loads, ordered by
        // distance from that point.
        final double latitude = null != position ? position.getLatitude() : 0;
        final double longitude = null != position ? position.getLongitude() : 0;
        // The position is fixed when the loader is created; later movement does not reorder the
        // list until a new loader is made.
        return new ProximateLocationLoader(fragment.getActivity(), null, null, latitude, longitude);
    }

    @Override
    public void onLoadFinished(final Loader<List<ProximateLocation>> loader, final List<ProximateLocation> data) {
        // A null list keeps whatever locations were shown before.
        if (!fragment.getActivity().isFinishing() && null != data) {
            fragment.setLocations(data);
        }
    }

    @Override
    public void onLoaderReset(final Loader<List<ProximateLocation>> loader) {
        // Nothing to release.
    }
}
