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
 * Builds the request for the user the access token belongs to.
 */
public final class UserRequestBuilder extends RequestConfig {

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the user's access token.
     */
    public UserRequestBuilder(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        // A null retriever is accepted here, though the request below has nothing else to name the
        // user.
        super(context, accessTokenRetriever);
    }

    /**
     * Builds {@code GET v15/users}, answered with {@code {"user": {...}}}.
     *
     * @return the request.
     */
    @NonNull
    public AbstractRequest build() {
        // No query and no body: which user comes back rests only on the access token, so a null
        // retriever leaves nothing to identify the user.
        return new LevelUpRequest(context, HttpMethod.GET, "v15", "users", null, null,
                accessTokenRetriever);
    }
}
