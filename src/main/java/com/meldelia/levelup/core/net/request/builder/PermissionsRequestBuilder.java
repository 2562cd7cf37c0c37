package com.meldelia.levelup.core.net.request.builder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.request.factory.RequestConfig;

/**
 * Builds the request for the user's pending permissions requests.
 */
public final class PermissionsRequestBuilder extends RequestConfig {

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the user's access token.
     */
    public PermissionsRequestBuilder(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        // The retriever may be null, but pending permissions requests belong to a user, so a null
        // retriever leaves the server nothing to identify them by.
        super(context, accessTokenRetriever);
    }

    /**
     * Builds {@code GET v15/permissions_requests}, answered with the pending requests as
     * {@code [{"permissions_request": {...}}, ...]}.
     *
     * @return the request.
     */
    @NonNull
    public AbstractRequest build() {
        // The two nulls are the query map and the body; the API version is passed apart from the
        // path, so another version means changing "v15" only.
        return new LevelUpRequest(context, HttpMethod.GET, "v15", "permissions_requests", null,
                null, accessTokenRetriever);
    }
}
