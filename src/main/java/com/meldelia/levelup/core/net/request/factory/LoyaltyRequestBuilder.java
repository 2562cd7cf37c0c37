package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.api.factory.LoyaltyRequestFactory;

/**
 * Builds the request for the user's loyalty at a merchant.
 */
public final class LoyaltyRequestBuilder extends RequestConfig {

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the user's access token.
     */
    public LoyaltyRequestBuilder(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        super(context, accessTokenRetriever);
    }

    /**
     * @param merchantId the ID of the merchant.
     * @return the request of {@link LoyaltyRequestFactory#buildLoyaltyRequest(long)}.
     */
    @NonNull
    public AbstractRequest build(final long merchantId) {
        // A new LoyaltyRequestFactory is made per call with this builder's context and retriever;
        // the merchant ID passes through unchanged, so path and query come from that factory.
        return new LoyaltyRequestFactory(context, accessTokenRetriever)
                .buildLoyaltyRequest(merchantId);
    }
}
