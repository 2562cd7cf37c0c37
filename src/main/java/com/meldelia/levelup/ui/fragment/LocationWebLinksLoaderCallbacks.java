/*
 * Loads the web links for the location parcelled in the loader arguments, keyed by its id, and
 * passes a non-empty list to LocationFullDetailsFragment.onWebLinksLoaded; it follows the same
 * pattern as the location loader callbacks but under WEB_LINKS_LOADER_ID.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.model.WebLink;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.cursor.WebLinkListLoader;

import java.util.List;

/**
 * Loader callbacks used for loading the web links for a location.
 */
final class LocationWebLinksLoaderCallbacks implements
        LoaderManager.LoaderCallbacks<List<WebLink>> {

    final LocationFullDetailsFragment fragment;

    LocationWebLinksLoaderCallbacks(final LocationFullDetailsFragment fragmentToUse) {
        fragment = fragmentToUse;
    }

    @Override
    public final Loader<List<WebLink>> onCreateLoader(final int id,
            final Bundle args) {
        // Any id other than WEB_LINKS_LOADER_ID is a wiring error.
        if (LocationFullDetailsFragment.WEB_LINKS_LOADER_ID != id) {
            throw new AssertionError();
        }
        // args must be non-null and carry the Location under LOCATION_ARG_KEY; only its id reaches
        // the loader.
        final Location requestedLocation = FormatUtils.checkNotNull(args).getParcelable(
                LocationFullDetailsFragment.LOCATION_ARG_KEY);

        return new WebLinkListLoader(FormatUtils.checkNotNull(fragment.getActivity()),
                requestedLocation.getId());
    }

    @Override
    public final void onLoadFinished(final Loader<List<WebLink>> loader, final List<WebLink> webLinks) {

        // Nothing is delivered once the activity is finishing.
        if (fragment.getActivity().isFinishing()) {
            return;
        }

        // Null and empty lists are both skipped, so the fragment hears about links only when at
        // least one exists.
        if (webLinks != null && webLinks.size() > 0) {
            LocationFullDetailsFragment.onWebLinksLoaded(fragment, webLinks);
        }
    }

    @Override
    public final void onLoaderReset(final Loader<List<WebLink>> loader) {
        /*
         * Nothing to do here.
         */
    }
}
