package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.ui.cursor.LocationListLoader;

import java.util.List;

/* package */final class FavoriteLocationsLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Location>> {

    /**
     * The {@link AbstractUserInfoFavoriteLocationFragment} we set callbacks for.
     */
    /* package */final AbstractUserInfoFavoriteLocationFragment mFragment;

    /**
     * Instantiates a new fetch user favorite location callbacks.
     * @param fragment the fragment
     */
    FavoriteLocationsLoaderCallbacks(final AbstractUserInfoFavoriteLocationFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Builds the loader for the fragment's favorite locations, using the fragment's getActivity()
     * as the context; id and args are ignored.
     */
    @Override
    public final Loader<List<Location>> onCreateLoader(final int id, final Bundle args) {
        return new LocationListLoader(mFragment.getActivity());
    }

    @Override
    public final void onLoaderReset(final Loader<List<Location>> loader) {
    }

    @Override
    public final void onLoadFinished(final Loader<List<Location>> loader, final List<Location> data) {
        // Results that arrive while the activity is finishing are dropped, so the fragment is not
        // touched while it is being torn down.
        if (!mFragment.getActivity().isFinishing()) {
            // If the result is non-null, then set the user favorite location
            if (null != data) {
                mFragment.setLocations(data);
            }

            // Content is shown even when data is null, so a failed load still leaves the fragment
            // showing its content rather than a hidden view.
            mFragment.setContentVisible(true);
        }
    }
}
