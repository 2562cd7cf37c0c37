/*
 * Lists nearby locations with a loading footer and a LoadMoreScrollListener. onViewCreated sets up
 * the list and starts the first load. setLocations sets or updates a LocationDetailsAdapter with
 * each result. showEmptyView does nothing unless loadMoreEnabled is set. expandLimit also inflates
 * the drawer when the host is a LocationsListActivity.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.activity.LocationsListActivity;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.orderahead.LocationDetailsAdapter;
import com.meldelia.levelup.ui.orderahead.ParcelableListSource;
import com.meldelia.levelup.ui.util.ViewFinder;

import java.util.List;

/**
 * This class presents a list of LevelUp locations nearby to a configured
 * location, reloading the data as necessary.
 */
public class LevelUpLocationsListFragment extends AbstractNearbyLocationsListFragment {

    /**
     * When false, {@link #showEmptyView()} does nothing.
     */
    public boolean loadMoreEnabled = false;

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ListView listView = ((ListView) view.findViewById(android.R.id.list));

        mLoadingFooter =
                getLayoutInflater(savedInstanceState).inflate(
                        R.layout.levelup_places_list_loading_footer, listView,
                        false);

        // Adding the footer makes the list wrap its adapter in a HeaderViewListAdapter, which
        // setLocations and showEmptyView cast to.
        listView.addFooterView(mLoadingFooter, null, false);
        listView.setEmptyView(ViewFinder.findView(view, android.R.id.empty));

        listView.setOnScrollListener(new LoadMoreScrollListener(
                this));

        setContentVisible(false);

        loadLocations();
    }

    @Override
    public void setLocations(final List<ProximateLocation> locations) {
        final ListView listView = ((ListView) ViewFinder.findView(getView(), android.R.id.list));
        listView.setOnItemClickListener(itemClickListener);

        final HeaderViewListAdapter header =
                (HeaderViewListAdapter) listView.getAdapter();

        // Null only before the first result, which creates the adapter. Later results are set on
        // the wrapped adapter.
        if (header == null) {
            final LocationDetailsAdapter adapter = new LocationDetailsAdapter();
            if (locations != null) {
                adapter.setData(locations);
            }
            listView.setAdapter(adapter);
        } else {
            ((ParcelableListSource) header.getWrappedAdapter()).setData(locations);
        }
    }

    @Override
    protected void initAdapter() {
        itemClickListener = new LocationsListItemClickListener(this);
    }

    @Override
    public final void expandLimit(final int spread) {
        super.expandLimit(spread);

        // Only a LocationsListActivity host gets its drawer inflated. Other hosts only get the
        // base expansion.
        if (getActivity() instanceof LocationsListActivity) {
            ((LocationsListActivity) getActivity())
                    .inflateDrawerLayout();
        }
    }

    @Override
    public final void showEmptyView() {
        if (loadMoreEnabled) {
            final HeaderViewListAdapter header =
                    (HeaderViewListAdapter) ((ListView) ViewFinder.findView(getView(), android.R.id.list)).getAdapter();
            // Rows that are locations, with headers and footers left out. With one footer, no
            // headers and a count of 1, this is 0, so the empty view is shown.
            final int locationsCount =
                    header.getCount() - header.getFootersCount() - header.getHeadersCount();

            if (locationsCount == 0) {
                setEmptyVisible(true);
            }
            super.showEmptyView();
        }
    }

    @Override
    protected final void initListView() {
        mLoaderCallbacks =
                new ProximateLocationsListLoaderCallbacks(
                        this,
                        FormatUtils.checkNotNull(itemClickListener));
    }

    @Override
    public void setLoading(final boolean isLoading) {
        // Loading toggles content visibility here, where the all-locations list toggles the empty
        // view.
        setContentVisible(isLoading);
    }
}
