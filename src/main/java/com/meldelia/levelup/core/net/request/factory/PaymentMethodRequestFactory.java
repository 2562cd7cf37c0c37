package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;

/**
 * Builds the request for the user's current payment method.
 */
public final class PaymentMethodRequestFactory extends RequestConfig {

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the user's access token.
     */
    public PaymentMethodRequestFactory(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        // The retriever may be null; the request is then built without an access token.
        super(context, accessTokenRetriever);
    }

    /**
     * Builds {@code GET v15/payment_method}, answered with {@code {"payment_method": {...}}}.
     *
     * @return the request.
     */
    @NonNull
    public AbstractRequest buildRequest() {
        // The second null is the request body, which a GET does not carry.
        return new LevelUpRequest(context, HttpMethod.GET, "v15", "payment_method", null, null,
                accessTokenRetriever);
    }
}
