package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.ui.R;

/**
 * What a {@link com.meldelia.levelup.core.net.LevelUpRequest} is built with: the context, the
 * source of the access token and the base URL of the API server (the string resource
 * {@code levelup_api_base_url}).
 */
public abstract class RequestConfig {

    /**
     * The context the request is built with.
     */
    @NonNull
    public final Context context;

    /**
     * The source of the access token, or null for requests sent without one.
     */
    @Nullable
    public final AccessTokenRetriever accessTokenRetriever;

    /**
     * The base URL of the API server.
     */
    @NonNull
    public final String baseUrl;

    /**
     * A configuration for requests sent without an access token.
     *
     * @param context the context the request is built with.
     */
    protected RequestConfig(@NonNull final Context context) {
        // This is the same as passing a null retriever: requests built from this configuration
        // send no access token.
        this(context, null);
    }

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the access token, or null to send none.
     */
    protected RequestConfig(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        this.context = context;
        this.accessTokenRetriever = accessTokenRetriever;
        // The base URL is read once, at construction. A later change of the string resource
        // reaches only configurations built afterwards. A null context fails here with a
        // NullPointerException.
        this.baseUrl = context.getString(R.string.levelup_api_base_url);
    }
}
