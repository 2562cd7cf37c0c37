package com.meldelia.levelup.core.net.api.factory;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.ContextCacheRetriever;
import com.meldelia.levelup.core.net.request.builder.LocationListRequestBuilder;
import com.meldelia.levelup.core.net.request.factory.RequestFactory;
import com.meldelia.levelup.ui.R;

/**
 * Builds the requests for the paged list of the locations of an app, by default this app (the
 * integer resource {@code levelup_app_id}), e.g. to choose a favorite location from.
 */
public final class LocationRequestFactory extends RequestFactory {

    /**
     * Builds the requests for the same list.
     */
    @NonNull
    private final LocationListRequestBuilder mBuilder;

    /**
     * @param context the context the requests are built with.
     * @param accessTokenRetriever the source of the access token, or null to send none.
     * @param nextPageCache the cache of next page URIs.
     * @param location the user's location, or null if none is known.
     * @param appId the ID of the app whose locations are listed, or null for this app.
     */
    public LocationRequestFactory(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever,
            @NonNull final ContextCacheRetriever nextPageCache, @Nullable final Location location,
            @Nullable final Long appId) {
        // The builder is created before super() so that its cache key can be passed up, since
        // nothing can be computed before super(). A null appId falls back to the integer resource,
        // widened to long.
        this(new LocationListRequestBuilder(context, accessTokenRetriever, nextPageCache,
                null == appId ? context.getResources().getInteger(R.integer.levelup_app_id)
                        : appId.longValue(), location));
    }

    /**
     * @param builder the builder of the requests for the same list.
     */
    private LocationRequestFactory(@NonNull final LocationListRequestBuilder builder) {
        // Uses the builder's context, retriever, cache and key, so this factory and its builder
        // look up next pages under the same entry.
        super(builder.mContext, builder.mAccessTokenRetriever, builder.nextPageCache,
                builder.cacheKey);
        mBuilder = builder;
    }

    /**
     * @return the request for the first page; see {@link LocationListRequestBuilder#newRequest()}.
     */
    @NonNull
    @Override
    public AbstractRequest newRequest() {
        // The first page is built by the builder alone, so both always send the same request.
        return mBuilder.newRequest();
    }
}
