package com.meldelia.levelup.core.net.api.factory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.util.FormatUtils;

/**
 * Builds the request for the user's loyalty at a merchant.
 */
public final class LoyaltyRequestFactory extends AbstractRequestFactory {

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the user's access token.
     */
    public LoyaltyRequestFactory(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        // The arguments are passed on unchanged. The retriever may be null.
        super(context, accessTokenRetriever);
    }

    /**
     * Builds {@code GET v15/loyalties/merchants/<merchant id>}, answered with
     * {@code {"loyalty": {...}}}.
     *
     * @param merchantId the ID of the merchant.
     * @return the request.
     */
    @NonNull
    public AbstractRequest buildLoyaltyRequest(final long merchantId) {
        // The merchant ID goes into the path, and no query parameters are sent. A null retriever
        // is passed on as it is.
        return new LevelUpRequest(context, HttpMethod.GET, "v15",
                FormatUtils.format("loyalties/merchants/%d", merchantId), null, null,
                accessTokenRetriever);
    }
}
