package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;

/**
 * Builds the request for the user's current payment method for the navigation drawer.
 */
public final class PaymentMethodsRequestBuilder extends RequestConfig {

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the user's access token.
     */
    public PaymentMethodsRequestBuilder(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        super(context, accessTokenRetriever);
    }

    /**
     * @return the request of {@link PaymentMethodRequestFactory#buildRequest()}.
     */
    @NonNull
    public AbstractRequest buildPaymentMethodsRequest() {
        // Delegates so both classes send the same request. A new factory is built on every call,
        // and its constructor reads the base URL resource again.
        return new PaymentMethodRequestFactory(context, accessTokenRetriever).buildRequest();
    }
}
