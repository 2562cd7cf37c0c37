package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AccessTokenRetriever;

/**
 * Configuration of requests for content that is cached locally, such as the image of a claimed
 * campaign.
 */
public final class CacheInitializer extends RequestConfig {

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the access token, or null to send none.
     */
    public CacheInitializer(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        // The constructor only stores the context and retriever; no request is built and nothing
        // is cached here.
        super(context, accessTokenRetriever);
    }
}
