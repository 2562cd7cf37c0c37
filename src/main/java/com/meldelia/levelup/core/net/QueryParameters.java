package com.meldelia.levelup.core.net;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.util.Errors;

import java.util.Map;

/**
 * Query parameters of requests that are sent without an access token.
 */
public final class QueryParameters {

    /**
     * Adds the app's API key as {@code "api_key"} to {@code query}, so that the server knows
     * which app asks.
     *
     * @param context the context to read the API key with.
     * @param query the query parameters to add to.
     */
    public static void addDefaults(@NonNull final Context context,
            @NonNull final Map<String, String> query) {
        // Uses the same "api_key" name as request bodies. An existing "api_key" entry in query is
        // replaced.
        query.put(RequestParamUtils.PARAM_API_KEY, RequestParamUtils.getApiKey(context));
    }

    /**
     * Only static access is allowed.
     */
    private QueryParameters() {
        // Throwing keeps even reflective calls from creating an instance.
        throw Errors.unsupported(getClass());
    }
}
