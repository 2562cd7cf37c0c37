package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AccessTokenRetriever;

/**
 * Configuration of requests that an activity or its fragments build themselves, such as the
 * categories ({@code GET v14/categories}) and the feedback on an order
 * ({@code POST v15/orders/<uuid>/feedback}).
 */
public final class ActivityRequestConfig extends RequestConfig {

    /**
     * A configuration for requests sent without an access token.
     *
     * @param context the context the request is built with.
     */
    public ActivityRequestConfig(@NonNull final Context context) {
        // Gives no retriever, so requests built from this instance carry no access token.
        super(context);
    }

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the access token, or null to send none.
     */
    public ActivityRequestConfig(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        // Use this form for requests that should carry a token; a null retriever means the same as
        // the one-argument constructor.
        super(context, accessTokenRetriever);
    }
}
