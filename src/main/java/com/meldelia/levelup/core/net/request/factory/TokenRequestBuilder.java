package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.ContextCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;

/**
 * Builds the requests for the paged list of all locations, of every merchant.
 */
public final class TokenRequestBuilder extends RequestBuilder {

    /**
     * @param context the context the requests are built with.
     * @param accessTokenRetriever the source of the access token, or null to send none.
     * @param nextPageCache the cache of next page URIs.
     */
    public TokenRequestBuilder(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever,
            @NonNull final ContextCacheRetriever nextPageCache) {
        // The class name is the cache key, so every instance shares one next page URI. Two lists
        // built by this class at once would overwrite each other's position.
        super(context, accessTokenRetriever, nextPageCache, TokenRequestBuilder.class.getName());
    }

    /**
     * Builds {@code GET v15/locations}, answered with {@code [{"location": {...}}, ...]}.
     *
     * @return the request for the first page.
     */
    @NonNull
    @Override
    public AbstractRequest newRequest() {
        // Only the first page is built here. Later pages come from newRequestForPage, using the
        // URI the server names in the Link header.
        return new LevelUpRequest(mContext, HttpMethod.GET, "v15", "locations", null, null,
                mAccessTokenRetriever);
    }
}
