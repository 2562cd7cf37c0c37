/*
 * Loads the access token before the location: once the token load finishes, it records on the
 * fragment whether a token exists and only then starts the location loader with the fragment's
 * loader arguments, so the location load always follows the token load.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.AccessToken;
import com.meldelia.levelup.ui.cursor.AccessTokenLoader;

/**
 * Loader callbacks used to query for the access token.
 */
final class AccessTokenLoaderCallbacks implements
        LoaderManager.LoaderCallbacks<AccessToken> {

    /**
     * Fragment whose flag and loader manager these callbacks use.
     */
    final LocationFullDetailsFragment fragment;

    AccessTokenLoaderCallbacks(final LocationFullDetailsFragment fragmentToUse) {
        fragment = fragmentToUse;
    }

    @Override
    public final Loader<AccessToken> onCreateLoader(final int id,
            final Bundle args) {
        // Only ACCESS_TOKEN_LOADER_ID is served; any other id means these callbacks were
        // registered for the wrong loader.
        if (LocationFullDetailsFragment.ACCESS_TOKEN_LOADER_ID != id) {
            throw new AssertionError();
        }
        // Uses the application context, so the loader does not hold on to the activity.
        return new AccessTokenLoader(fragment.getActivity().getApplicationContext());
    }

    @Override
    public final void onLoadFinished(final Loader<AccessToken> loader,
            final AccessToken token) {

        // Skipped while the activity is finishing, so no location loader starts on a closing
        // screen.
        if (fragment.getActivity().isFinishing()) {
            return;
        }

        // A null token means none is stored; the flag is set before the location loader starts, so
        // its callbacks can read it.
        fragment.hasAccessToken = (token != null);

        /*
         * And now we can properly load the location.
         */
        fragment.getLoaderManager().initLoader(LocationFullDetailsFragment.LOCATION_LOADER_ID, fragment.loaderArgs,
                new LocationLoaderCallbacks(fragment));
    }

    @Override
    public final void onLoaderReset(final Loader<AccessToken> loader) {
        /*
         * Nothing to do here.
         */
    }
}
