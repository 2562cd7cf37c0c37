/*
 * Continues a location list request page by page. Each next-page request is built with a
 * token-based request builder and handed to the hosting location list activity, which runs it in a
 * worker fragment. The callback is parcelable, so it can travel inside that worker and be reused
 * for later pages.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.LocationList;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpClientProvider;
import com.meldelia.levelup.core.net.request.factory.RequestBuilder;
import com.meldelia.levelup.core.net.request.factory.TokenRequestBuilder;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.callback.AbstractAutoNextPagingCallback;
import com.meldelia.levelup.ui.callback.LevelUpWorkerCallback;

/**
 * Callback for location lists that responds to pagination events and continues the request.
 */
final class AllLocationsListActivity$LocationListAutoNextPagingCallback extends AbstractAutoNextPagingCallback<LocationList> {

    /**
     * The CREATOR field that provides a simple round-trip parcelable support.
     */
    public static final Parcelable.Creator<AllLocationsListActivity$LocationListAutoNextPagingCallback> CREATOR = AbstractAutoNextPagingCallback.createCreator(AllLocationsListActivity$LocationListAutoNextPagingCallback.class);

    /**
     * Instantiates a new location list auto next paging callback.
     *
     * @param iWorkerCallback  the worker callback.
     */
    public AllLocationsListActivity$LocationListAutoNextPagingCallback(final LevelUpWorkerCallback<LocationList> iWorkerCallback) {
        // The activity wraps a location list refresh callback here when it starts the first paging
        // worker.
        super(iWorkerCallback);
    }

    public AllLocationsListActivity$LocationListAutoNextPagingCallback(final Parcel iIn) {
        // Restores the callback from a parcel, as the CREATOR needs for round-trip support.
        super(iIn);
    }

    @Override
    protected RequestBuilder createRequestBuilder(final Context context) {
        // Uses the application context rather than the given one, together with a cached access
        // token retriever and an HTTP client provider; checkNotNull fails fast if the application
        // context is null.
        return new TokenRequestBuilder(FormatUtils.checkNotNull(context.getApplicationContext()),
                new AccessTokenCacheRetriever(), new HttpClientProvider(context));
    }

    /**
     * The hosting activity must be an AbstractLocationListActivity, or the cast throws
     * ClassCastException; the activity then adds a worker fragment for the request.
     */
    @Override
    protected void onPagingRequest(final FragmentActivity activity, final AbstractRequest iRequest) {
        ((AbstractLocationListActivity) activity)
                .startWorkerRequest(iRequest);
    }
}
