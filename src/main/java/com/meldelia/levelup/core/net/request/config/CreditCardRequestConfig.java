package com.meldelia.levelup.core.net.request.config;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.request.factory.RequestConfig;

/**
 * Configuration of the request that promotes a credit card ({@code PUT v14/credit_cards/<id>}).
 */
public final class CreditCardRequestConfig extends RequestConfig {

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the access token, or null to send none.
     */
    public CreditCardRequestConfig(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        // Only holds the context and retriever for the promote request, which is on v14 while most
        // requests here use v15.
        super(context, accessTokenRetriever);
    }
}
