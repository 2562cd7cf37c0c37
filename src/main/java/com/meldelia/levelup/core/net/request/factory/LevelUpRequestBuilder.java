package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Configuration of requests sent without an access token before the user has logged in.
 */
public abstract class LevelUpRequestBuilder extends RequestConfig {

    /**
     * @param context the context the request is built with.
     */
    protected LevelUpRequestBuilder(@NonNull final Context context) {
        // Subclasses get no retriever, so nothing they build carries an access token.
        super(context);
    }
}
