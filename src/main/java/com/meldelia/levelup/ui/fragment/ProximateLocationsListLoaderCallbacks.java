package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.widget.AdapterView;

import com.meldelia.levelup.core.storage.provider.IdSetCodec;
import com.meldelia.levelup.core.storage.provider.ProviderUtils;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.cursor.ProximateLocationLoader;
import com.meldelia.levelup.ui.model.ProximateLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Powers loading the locations list.
 */
public final class ProximateLocationsListLoaderCallbacks
        extends LocationsListLoaderCallbacks<ProximateLocation> {
    /**
     * When set, the content is hidden before the next load starts.
     */
    boolean resetPending = false;

    /**
     * {@link #loaderId} under the name {@link AbstractNearbyLocationsListFragment} uses.
     */
    static final int LOADER_ID = loaderId;

    /**
     * Internal count of the recordsPerPage.
     */
    private int pageLimit = -1;

    @Override
    public final void onLoadFinished(
            final Loader<List<ProximateLocation>> loader,
            final List<ProximateLocation> data) {

        // Results that arrive while the activity finishes are dropped before the id check, so no
        // views are touched.
        if (fragment.getActivity().isFinishing()) {
            return;
        }

        // These callbacks are bound to one loader id; any other is a programming error.
        if (loaderId != loader.getId()) {
            throw new AssertionError();
        }

        // A null result shows an empty list rather than leaving old rows in place.
        if (data == null) {
            fragment.setLocations(new ArrayList<ProximateLocation>());
        } else {
            fragment.setLocations(data);

            // A page smaller than pageLimit is treated as a signal to show the empty view;
            // pageLimit is -1 until the first onCreateLoader, so this never fires before then.
            if (pageLimit > data.size()) {
                fragment.showEmptyView();
            }
        }

        // setLoading gets true only for a non-empty page; null or empty pages pass false.
        fragment.setLoading(data != null && data.size() > 0);
    }

    /**
     * Create an instance with the given fragment and item click listener.
     *
     * @param fragmentToUse the fragment to read and mutate via listener
     *        callbacks
     * @param itemClickListenerToUse the list item click listener to use.
     */
    public ProximateLocationsListLoaderCallbacks(
            final AbstractLocationsBaseListFragment fragmentToUse,
            final AdapterView.OnItemClickListener itemClickListenerToUse) {
        super(fragmentToUse, itemClickListenerToUse);
    }

    /**
     * Builds a loader for locations near the given latitude and longitude, optionally filtered by
     * a category id under "category" and a merchant name substring under "search_query".
     */
    @Override
    public final Loader<List<ProximateLocation>> onCreateLoader(final int id,
            final Bundle args) {

        // Loads must be started with a bundle, since every filter and the position are read from
        // it.
        final Bundle nonNullArgs = FormatUtils.checkNotNull(args);

        if (this.loaderId != id) {
            throw new AssertionError();
        }

        // Both stay null when neither a category nor a search query is given, so the loader gets
        // no filter.
        String where = null;
        String[] params = null;

        /*
         * If we're in the middle of resetting, destroy all state that we need
         * to get some new data.
         */
        if (resetPending) {
            // Content is hidden once per reset, and the flag is cleared so later loads keep it
            // visible.
            fragment.setContentVisible(false);
            resetPending = false;
        }

        /*
         * If we have to filter by a category
         */
        if (nonNullArgs.containsKey("category")) {

            // The category id is matched against an id set stored in the categories column.
            final int categoryId = nonNullArgs.getInt("category");

            where =
                    IdSetCodec.buildLikeClause("categories");
            // The category filter assigns where and params outright, so it must be built before
            // the search filter, which only extends them.
            params = IdSetCodec.buildLikeArgs(categoryId);
        }

        /*
         * If we have to filter by a search query
         */
        final String searchQuery = nonNullArgs.getString("search_query");
        // Search combines with any category filter by AND, and its argument is appended after the
        // category arguments so the placeholders stay in order.
        if (searchQuery != null) {
            where =
                    ProviderUtils.andSelections(where, FormatUtils
                            .checkNotNull(String
                                    .format(
                                            Locale.US,
                                            "%s LIKE ?",
                                            "merchant_name")));
            // The query is wrapped in percent signs for a substring match; "pizza" becomes
            // "%pizza%".
            params =
                    ProviderUtils.concatArgs(params, String
                            .format(Locale.US, "%%%s%%", searchQuery));
        }

        // The value from getEmptyMessageId serves as the page size for the loader and the
        // threshold checked in onLoadFinished.
        pageLimit = fragment.getEmptyMessageId();

        // Missing latitude or longitude args read as 0.0.
        return new ProximateLocationLoader(FormatUtils.checkNotNull(fragment.getActivity()),
                where, params, nonNullArgs
                        .getDouble("latitude"),
                nonNullArgs.getDouble("longitude"),
                pageLimit);
    }

    /**
     * No rows are cleared on reset; the fragment keeps the list it was last given.
     */
    @Override
    public final void onLoaderReset(
            final Loader<List<ProximateLocation>> loader) {
        // Resetting is checked against the same loader id, though nothing else is done.
        if (loaderId != loader.getId()) {
            throw new AssertionError();
        }
    }
}
