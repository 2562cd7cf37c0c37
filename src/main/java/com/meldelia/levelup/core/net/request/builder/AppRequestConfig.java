package com.meldelia.levelup.core.net.request.builder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.request.factory.RequestConfig;

/**
 * Configuration of the request for the white-label app constants
 * ({@code GET v15/white_label_apps/<id>?api_key=...}).
 */
public final class AppRequestConfig extends RequestConfig {

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the access token, or null to send none.
     */
    public AppRequestConfig(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        // Nothing beyond RequestConfig. The arguments are passed on unchanged.
        super(context, accessTokenRetriever);
    }
}
