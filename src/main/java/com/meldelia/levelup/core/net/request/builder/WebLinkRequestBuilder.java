package com.meldelia.levelup.core.net.request.builder;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.net.request.factory.RequestConfig;

/**
 * Configuration of the request for the web links of a location
 * ({@code GET v15/locations/<id>/web_links}), which is sent without an access token.
 */
public final class WebLinkRequestBuilder extends RequestConfig {

    /**
     * @param context the context the request is built with.
     */
    public WebLinkRequestBuilder(@NonNull final Context context) {
        // Uses the constructor without a retriever, so requests built from this configuration
        // carry no access token.
        super(context);
    }
}
