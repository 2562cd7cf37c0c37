package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AccessTokenRetriever;

/**
 * Configuration of the request for the user's addresses ({@code GET v15/user_addresses}).
 */
public final class UserAddressRequestFactory extends RequestConfig {

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the access token, or null to send none.
     */
    public UserAddressRequestFactory(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        // Adds nothing to RequestConfig: the context, the retriever and the base URL are all set
        // by its constructor.
        super(context, accessTokenRetriever);
    }
}
