package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpClientProvider;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.request.factory.ActivityRequestConfig;
import com.meldelia.levelup.core.net.request.factory.RequestBuilder;
import com.meldelia.levelup.core.net.request.factory.RequestConfig;
import com.meldelia.levelup.core.net.request.factory.TokenRequestBuilder;
import com.meldelia.levelup.core.storage.provider.CategoriesTable;
import com.meldelia.levelup.core.storage.provider.LocationColumns;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.BooleanResourceIds;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.MenuIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.callback.AbstractAutoNextPagingCallback;
import com.meldelia.levelup.ui.callback.CategoriesCacheCallback;
import com.meldelia.levelup.ui.callback.LocationListRefreshCallback;
import com.meldelia.levelup.ui.fragment.AbstractCategorySelectionFragment;
import com.meldelia.levelup.ui.fragment.AbstractLocationsMapFragment;
import com.meldelia.levelup.ui.fragment.AbstractNearbyLocationsListFragment;
import com.meldelia.levelup.ui.fragment.CategorySelectionListFragment;
import com.meldelia.levelup.ui.fragment.LevelUpAllLocationsListFragment;
import com.meldelia.levelup.ui.fragment.LevelUpLocationsMapFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.widget.SavedStateSearchView;

/**
 * An activity which allows the user search for a location by name, address, etc.
 * <p>
 * This activity keeps the filter text across recreation in its saved instance state.
 * </p>
 * <p>
 * This activity also checks to ensure Google Maps are enabled and available and displays a
 * map menu item if so.
 * </p>
 * <p>
 * Categories are requested and cached when the activity is first created, and a
 * {@link CategorySelectionListFragment} is added.
 * </p>
 * <p>
 * Additional pages of locations are loaded through an {@link AbstractAutoNextPagingCallback}.
 * </p>
 */
public class AllLocationsListActivity extends AbstractLocationListActivity {
    /**
     * {@link String} extra key for the text filtering done by this activity.
     */
    private static final String FILTER_TEXT_EXTRA_KEY = ClassKeyFactory
            .getKey(AllLocationsListActivity.class, "mFilterText");

    /**
     * Tracks if Google Maps is available and enabled for display.
     */
    protected boolean mapsAvailable;

    /**
     * Current text that is called in filtering in the location list.
     */
    protected String filterText;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.levelup_activity_locations_list);

        setTitle(StringIds.levelup_title_all_locations_list);

        // First creation adds the list and category fragments, fetches categories and starts the
        // paging loader. Recreation only reapplies the saved filter text.
        if (savedInstanceState == null) {
            final LevelUpAllLocationsListFragment locationFragment =
                    new LevelUpAllLocationsListFragment();

            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Tagged with the base list class name; applyFilter finds the fragment by that tag.
            ft.add(ViewIds.levelup_activity_content, locationFragment,
                    AbstractNearbyLocationsListFragment.class.getName());
            // Add a category selection fragment.
            ft.add(new CategorySelectionListFragment(),
                    AbstractCategorySelectionFragment.class.getName());
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final RequestConfig requestConfig = new ActivityRequestConfig(this);

            // Categories are requested only on first creation. The result goes to
            // CategoriesCacheCallback along with the CategoriesTable uri.
            LevelUpWorkerFragment.startRequest(fragmentManager,
                    new LevelUpRequest(requestConfig.context, HttpMethod.GET, "v14", "categories", null, null),
                    new CategoriesCacheCallback(),
                    CategoriesTable.getUri(this), null, null);
            // Both fragments are committed together, after the categories worker has been started.
            ft.commit();

            getSupportLoaderManager()
                    .initLoader(PAGING_LOADER_ID, null,
                            pagingLoaderCallbacks);

        } else {
            // A null or missing saved filter is applied as null.
            applyFilter(savedInstanceState.getString(FILTER_TEXT_EXTRA_KEY));
        }

        // Listen for back stack changes.
        getSupportFragmentManager().addOnBackStackChangedListener(new RefreshAfterSearchListener(this));
    }

    /**
     * Filters the locations list by the search text, which reloads the list.
     *
     * @param activity the activity whose list is filtered.
     * @param query the search text.
     */
    /* package */
    static void restartLoader(final AllLocationsListActivity activity, final String query) {
        activity.applyFilter(query);
    }

    /**
     * @param activity the activity showing the locations list.
     * @return the locations list fragment, or {@code null} if it is not added.
     */
    /* package */
    static LevelUpAllLocationsListFragment getLocationsFragment(
            final AllLocationsListActivity activity) {
        return (LevelUpAllLocationsListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AbstractNearbyLocationsListFragment.class.getName());
    }

    /**
     * filterText is stored even when no list fragment is found, so saving state and the search
     * menu still see it.
     */
    private void applyFilter(final String query) {
        filterText = query;

        final LevelUpAllLocationsListFragment fragment =
                (LevelUpAllLocationsListFragment) getSupportFragmentManager()
                        .findFragmentByTag(AbstractNearbyLocationsListFragment.class.getName());

        if (fragment != null) {
            fragment.setSearchQuery(filterText);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Recomputed on every resume. It needs both the resource flag and a successful check.
        mapsAvailable = getResources().getBoolean(BooleanResourceIds.levelup_is_google_maps_enabled)
                && com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(this)
                == com.google.android.gms.common.ConnectionResult.SUCCESS;

    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that recreation can reapply the filter and restore the search query.
        outState.putString(FILTER_TEXT_EXTRA_KEY, filterText);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(MenuIds.levelup_all_locations_list_activity, menu);
        final Menu compatMenu = FormatUtils.checkNotNull(menu);
        final MenuItem searchItem =
                FormatUtils.checkNotNull(compatMenu.findItem(ViewIds.levelup_places_list_search));

        final SavedStateSearchView searchView = (SavedStateSearchView) searchItem.getActionView();
        searchView.expandListener = new SearchExpandListener(this);
        searchView.setIconifiedByDefault(false);
        // Both listeners are set before any query is restored into the view.
        searchView.queryListener = new SearchQueryListener(this, searchView);

        // Only a non-empty filter reopens the search view.
        if (!TextUtils.isEmpty(filterText)) {
            final String query = filterText;
            // A query the view has already restored itself is not overwritten.
            if (!searchView.queryRestored) {
                searchView.savedQuery = query;
            }
            searchItem.expandActionView();
            searchView.restoreQuery(filterText);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        final boolean result = super.onPrepareOptionsMenu(menu);
        final MenuItem mapItem = menu.findItem(ViewIds.levelup_places_list_map);
        // Both items are hidden whenever hasCustomFont returns true; the map item also needs
        // mapsAvailable.
        mapItem.setVisible(mapsAvailable && !hasCustomFont());
        final MenuItem searchItem = menu.findItem(ViewIds.levelup_places_list_search);
        searchItem.setVisible(!hasCustomFont());
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;
        final int id = item.getItemId();
        if (ViewIds.levelup_places_list_map == id) {
            // Show the map fragment.
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            // An existing map fragment under this tag is reused instead of creating a second one.
            AbstractLocationsMapFragment map =
                    (AbstractLocationsMapFragment) fragmentManager
                            .findFragmentByTag(AbstractLocationsMapFragment.class.getName());
            // If one does not already exist.
            if (map == null) {
                map = new LevelUpLocationsMapFragment();
            }
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack(AbstractLocationsMapFragment.class.getName());
            transaction.replace(ViewIds.levelup_activity_content, map,
                    AbstractLocationsMapFragment.class.getName());
            transaction.commit();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Checks the state of the map fragment, if there is one.
     * 
     * @return <code>false</code> if there is no map fragment.
     */
    private boolean hasCustomFont() {
        // False when no map fragment is found under its tag; otherwise the result depends on that
        // fragment's state.
        final Fragment mapFragment =
                getSupportFragmentManager().findFragmentByTag(AbstractLocationsMapFragment.class.getName());
        return mapFragment != null && mapFragment.isVisible();
    }

    @Override
    protected final RequestBuilder createRequestLoader(final Context context) {
        return new TokenRequestBuilder(context, new AccessTokenCacheRetriever(),
                new HttpClientProvider(context));
    }

    @Override
    protected final void startWorkerRequest(final AbstractRequest request) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The worker is tagged with the paging callback's class name. Reusing its callback keeps
        // one callback instance across successive page requests.
        final LevelUpWorkerFragment existingWorker =
                (LevelUpWorkerFragment) fragmentManager.findFragmentByTag(AbstractAutoNextPagingCallback.class.getName());
        // Reuse the paging callback of an existing worker, if any.
        final LevelUpWorkerFragment worker = LevelUpWorkerFragment.newInstance(request,
                existingWorker != null
                        ? (AllLocationsListActivity$LocationListAutoNextPagingCallback) existingWorker.getCallback()
                        : new AllLocationsListActivity$LocationListAutoNextPagingCallback(new LocationListRefreshCallback()),
                LocationColumns.getContentUri(this), null, null);
        // Each new worker is added under the same tag, so the next page request finds it.
        fragmentManager.beginTransaction().add(worker, AbstractAutoNextPagingCallback.class.getName()).commitAllowingStateLoss();
    }
}
