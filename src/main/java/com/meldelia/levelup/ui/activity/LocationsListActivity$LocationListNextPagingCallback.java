/*
 * Wraps an inner LocationList worker callback with paging. After each page's response has been
 * handled, it clears LocationsListActivity's static loadingInProgress flag, which lets
 * inflateDrawerLayout ask for another page. It also tells the list fragment whether more pages
 * remain. The CREATOR and the parcel constructor let the activity keep this callback in its saved
 * instance state.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.LocationList;
import com.meldelia.levelup.ui.callback.LevelUpWorkerCallback;
import com.meldelia.levelup.ui.callback.PagingLevelUpWorkerWrapperCallback;
import com.meldelia.levelup.ui.fragment.AbstractNearbyLocationsListFragment;
import com.meldelia.levelup.ui.fragment.LevelUpLocationsListFragment;

final class LocationsListActivity$LocationListNextPagingCallback
        extends PagingLevelUpWorkerWrapperCallback<LocationList> {

    public static final Parcelable.Creator<LocationsListActivity$LocationListNextPagingCallback> CREATOR =
            createCreator(LocationsListActivity$LocationListNextPagingCallback.class);

    public LocationsListActivity$LocationListNextPagingCallback(final LevelUpWorkerCallback<LocationList> innerCallback) {
        super(innerCallback);
    }

    public LocationsListActivity$LocationListNextPagingCallback(final Parcel in) {
        super(in);
    }

    @Override
    public final void onResponseHandled(final FragmentActivity activity) {
        // The wrapper handles the response first, which presumably updates hasMore and nextPageUri
        // before they are read below.
        super.onResponseHandled(activity);

        // LocationsListActivity sets this flag to true just before it starts each request.
        LocationsListActivity.loadingInProgress = false;
        // The list fragment is looked up by the tag LocationsListActivity adds it under, and it
        // must be present for the cast result to be used.
        final LevelUpLocationsListFragment locationsFragment
                = (LevelUpLocationsListFragment) activity
                .getSupportFragmentManager()
                .findFragmentByTag(AbstractNearbyLocationsListFragment.class.getName());
        locationsFragment.loadMoreEnabled = hasMore;

        if (hasMore) {
            locationsFragment.showEmptyView();
        }
    }
}
