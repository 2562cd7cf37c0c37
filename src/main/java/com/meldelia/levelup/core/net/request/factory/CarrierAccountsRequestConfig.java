package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AccessTokenRetriever;

/**
 * Configuration of the request that creates a carrier account ({@code POST v15/carrier_accounts}).
 */
public final class CarrierAccountsRequestConfig extends RequestConfig {

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the access token, or null to send none.
     */
    public CarrierAccountsRequestConfig(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        // Holds the context and retriever for the create request; a null retriever sends the POST
        // with no access token.
        super(context, accessTokenRetriever);
    }
}
