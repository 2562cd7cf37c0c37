package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Configuration of requests sent without an access token, such as the one for a connected app
 * ({@code GET v15/apps/<id>}).
 */
public final class BasicRequestConfig extends RequestConfig {

    /**
     * @param context the context the request is built with.
     */
    public BasicRequestConfig(@NonNull final Context context) {
        // No retriever is passed, so requests built from this configuration carry no access token.
        super(context);
    }
}
