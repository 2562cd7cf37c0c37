package com.meldelia.levelup.core.net.api.factory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.request.factory.RequestConfig;

/**
 * Base of the factories of token-bearing requests on campaigns and loyalty.
 */
public abstract class AbstractRequestFactory extends RequestConfig {

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the user's access token.
     */
    protected AbstractRequestFactory(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        // Only provides a common base type. Both arguments, including a null retriever, go to
        // RequestConfig unchanged.
        super(context, accessTokenRetriever);
    }
}
