/*
 * Loads one location by the id of the Location parcelled in the loader arguments and, when the
 * result is non-null and the activity is not finishing, hands it to
 * LocationFullDetailsFragment.onLocationLoaded.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.cursor.LocationLoader;

/**
 * Loader callbacks used for loading a location.
 */
final class LocationLoaderCallbacks implements LoaderManager.LoaderCallbacks<Location> {

    final LocationFullDetailsFragment fragment;

    LocationLoaderCallbacks(final LocationFullDetailsFragment fragmentToUse) {
        fragment = fragmentToUse;
    }

    @Override
    public final Loader<Location> onCreateLoader(final int id,
            final Bundle args) {
        // Only LOCATION_LOADER_ID is accepted; any other id is a wiring error.
        if (LocationFullDetailsFragment.LOCATION_LOADER_ID != id) {
            throw new AssertionError();
        }
        // args must be non-null and hold a Location under LOCATION_ARG_KEY; only its id is passed
        // to the loader.
        final Location requestedLocation = FormatUtils.checkNotNull(args).getParcelable(
                LocationFullDetailsFragment.LOCATION_ARG_KEY);

        return new LocationLoader(FormatUtils.checkNotNull(fragment.getActivity()),
                requestedLocation.getId());
    }

    @Override
    public final void onLoadFinished(final Loader<Location> loader, final Location location) {

        // Results arriving while the activity finishes are dropped.
        if (fragment.getActivity().isFinishing()) {
            return;
        }

        // A null result leaves the fragment unchanged.
        if (location != null) {
            LocationFullDetailsFragment.onLocationLoaded(fragment, location);
        }
    }

    @Override
    public final void onLoaderReset(final Loader<Location> loader) {
        /*
         * Nothing to do here.
         */
    }
}
