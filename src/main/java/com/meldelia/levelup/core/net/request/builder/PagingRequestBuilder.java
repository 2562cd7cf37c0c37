package com.meldelia.levelup.core.net.request.builder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.ContextCacheRetriever;
import com.meldelia.levelup.core.net.request.factory.RequestBuilder;

/**
 * A {@link RequestBuilder} whose pages are also requested one by one as the user scrolls.
 */
public abstract class PagingRequestBuilder extends RequestBuilder {

    /**
     * @param context the context the requests are built with.
     * @param accessTokenRetriever the source of the access token, or null to send none.
     * @param nextPageCache the cache of next page URIs.
     * @param cacheKey the key of the list in {@code nextPageCache}.
     */
    protected PagingRequestBuilder(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever,
            @NonNull final ContextCacheRetriever nextPageCache, @NonNull final String cacheKey) {
        // Two builders given the same cacheKey address the same entry in nextPageCache, so the key
        // must tell apart every list whose pages are cached separately.
        super(context, accessTokenRetriever, nextPageCache, cacheKey);
    }
}
