package com.meldelia.levelup.core.net.request.config;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.request.factory.RequestConfig;

/**
 * Configuration of the payment preference requests ({@code GET v15/payment_options_summary},
 * {@code PUT v15/apps/payment_preference}).
 */
public final class AccessTokenRequestConfig extends RequestConfig {

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the access token, or null to send none.
     */
    public AccessTokenRequestConfig(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        // This class builds nothing itself; it only carries the context and retriever, and a null
        // retriever means the payment preference requests go out without a token.
        super(context, accessTokenRetriever);
    }
}
