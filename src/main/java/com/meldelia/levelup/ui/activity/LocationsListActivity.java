/*
 * Shows a paged list of locations in a LevelUpLocationsListFragment. startWorkerRequest starts a
 * load with a LocationListNextPagingCallback and keeps that callback in nextPagingCallback.
 * inflateDrawerLayout reuses the callback's nextPageUri to request each later page. The static
 * loadingInProgress flag is set before each request and cleared by the callback, so
 * inflateDrawerLayout will not start a page while one is loading. nextPagingCallback is written to
 * and read back from the instance state, so paging can continue after recreation.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.ContextCacheRetriever;
import com.meldelia.levelup.core.net.request.builder.LocationListRequestBuilder;
import com.meldelia.levelup.core.net.request.builder.PagingRequestBuilder;
import com.meldelia.levelup.core.storage.provider.LocationColumns;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.callback.AbstractAutoNextPagingCallback;
import com.meldelia.levelup.ui.callback.LocationListRefreshCallback;
import com.meldelia.levelup.ui.callback.PagingLevelUpWorkerWrapperCallback;
import com.meldelia.levelup.ui.fragment.AbstractNearbyLocationsListFragment;
import com.meldelia.levelup.ui.fragment.LevelUpLocationsListFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.util.AppPreferences;

import java.util.Date;

/**
 * Activity that presents a paged list of locations.
 */
public class LocationsListActivity extends AbstractLocationListActivity {

    /**
     * This is the bundle key under which nextPagingCallback is saved.
     */
    private static final String pagingCallbackKey =
            ClassKeyFactory.getStateKey(LocationsListActivity.class, "mPagingCallback");
    /* package */ static boolean loadingInProgress;
    /* package */ LocationsListActivity$LocationListNextPagingCallback nextPagingCallback;

    /**
     * Each call returns a new InitialLoadRunnable bound to this activity.
     */
    @Override
    protected final Runnable getNavigationDrawerShadow() {
        return new InitialLoadRunnable(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.levelup_activity_locations_list);
        setTitle(StringIds.levelup_title_locations_list);

        // The list fragment is added only on first creation. On a restore, the fragment manager
        // brings it back and only the paging callback needs reloading.
        if (savedInstanceState == null) {
            // Subclasses can override this hook to supply their own list fragment.
            final LevelUpLocationsListFragment list = hasCustomFont();

            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // The list fragment must use this tag, because LocationListNextPagingCallback looks it
            // up by it.
            transaction.add(ViewIds.levelup_activity_content, list,
                    AbstractNearbyLocationsListFragment.class.getName());

            transaction.commit();
        } else {
            // This may be null if no request had been started before the state was saved.
            nextPagingCallback = savedInstanceState.getParcelable(pagingCallbackKey);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(pagingCallbackKey, nextPagingCallback);
    }

    /**
     * Creates the list fragment. Subclasses may override to supply their own
     * {@link LevelUpLocationsListFragment}.
     *
     * @return a new {@link LevelUpLocationsListFragment}
     */
    protected LevelUpLocationsListFragment hasCustomFont() {
        return new LevelUpLocationsListFragment();
    }

    @Override
    protected final PagingRequestBuilder createRequestLoader(final Context context) {
        // A fresh builder is made on each call from the white-label app ID and the inherited
        // location field.
        return new LocationListRequestBuilder(context, new AccessTokenCacheRetriever(),
                new ContextCacheRetriever(context),
                AppPreferences.getWhiteLabelAppId(context), location);
    }

    @Override
    protected final void startWorkerRequest(final AbstractRequest request) {
        final FragmentManager fragmentManager = getSupportFragmentManager();

        // If a worker fragment already exists under this tag, its callback is reused, and it must
        // be a LocationListNextPagingCallback for the cast to succeed.
        final LevelUpWorkerFragment lastPageFragment =
                (LevelUpWorkerFragment) fragmentManager
                        .findFragmentByTag(AbstractAutoNextPagingCallback.class.getName());

        final LocationsListActivity$LocationListNextPagingCallback nextCallback;
        if (null != lastPageFragment) {
      /*
        * Re-use the old callback if we have one.
       */
            nextCallback = (LocationsListActivity$LocationListNextPagingCallback) lastPageFragment
                    .getCallback();
        } else {
      /*
       * Start from the first page.
       */
            nextCallback = new LocationsListActivity$LocationListNextPagingCallback(
                    new LocationListRefreshCallback(new Date()));
        }
        // The callback is stored so that inflateDrawerLayout and onSaveInstanceState can reach it.
        nextPagingCallback = nextCallback;

        // The flag is set before the request starts, and the callback's onResponseHandled clears
        // it.
        loadingInProgress = true;
        LevelUpWorkerFragment.startRequest(fragmentManager, request,
                nextCallback, LocationColumns.getContentUri(this),
                null, null);
    }

    /**
     * Requests the next page of locations unless a load is in progress or there is no next page.
     */
    public final void inflateDrawerLayout() {
        // The method returns early if a page is already loading, or if no callback exists yet
        // because no load has been started or restored.
        if (loadingInProgress
                || (nextPagingCallback == null)) {
            return;
        }

        final PagingLevelUpWorkerWrapperCallback pagingCallback = nextPagingCallback;

        final PagingRequestBuilder pagingBuilder = createRequestLoader(this);

        final Uri nextLoadUri = pagingCallback.nextPageUri;

        // A null nextPageUri means there is no further page, so nothing is requested.
        if (nextLoadUri != null) {
            final AbstractRequest request = pagingBuilder.newRequestForPage(nextLoadUri);

            // If no request can be built, the flag stays false, so a later call can try again.
            if (null != request) {
                // The same paging callback handles every page, so it clears the flag again once
                // the page is done.
                loadingInProgress = true;
                LevelUpWorkerFragment.startRequest(getSupportFragmentManager(), request,
                        pagingCallback);
            }
        }
    }
}
