package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.ContextCacheRetriever;

/**
 * A {@link RequestFactory} for the paged location lists of the location screens.
 */
public abstract class RequestBuilder extends RequestFactory {

    /**
     * @param context the context the requests are built with.
     * @param accessTokenRetriever the source of the access token, or null to send none.
     * @param nextPageCache the cache of next page URIs.
     * @param cacheKey the key of the list in {@code nextPageCache}.
     */
    protected RequestBuilder(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever,
            @NonNull final ContextCacheRetriever nextPageCache, @NonNull final String cacheKey) {
        // Unlike RequestFactory, this constructor declares the cache and the key non-null. For
        // subclasses, setNextPageUri therefore stores the next page URI rather than ignoring it.
        super(context, accessTokenRetriever, nextPageCache, cacheKey);
    }
}
