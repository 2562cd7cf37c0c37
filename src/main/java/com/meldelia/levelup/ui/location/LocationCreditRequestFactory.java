/*
 * Builds a GET request for the credit of one proximate location. A LevelUpRequest is assembled
 * from a token-based config only to resolve the full URL. That URL, the listener, the
 * LevelUpRequest and the context are then handed to a LocationCreditRequest, which is returned to
 * the caller.
 */
package com.meldelia.levelup.ui.location;

import android.content.Context;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Response;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.RequestException;
import com.meldelia.levelup.core.net.request.factory.RequestConfig;
import com.meldelia.levelup.core.net.request.factory.TokenRequestConfig;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.model.ProximateLocation;

import org.json.JSONObject;

public final class LocationCreditRequestFactory {
    /**
     * Create a new location credit request against the LevelUp API.
     *
     * @param context The current application context.
     * @param proximateLocation the proximate location to request credit for.
     * @param listener listener to notify when the request completes.
     * @return a request object.
     */
    public final JsonObjectRequest createCreditRequest(final Context context,
            final ProximateLocation proximateLocation, final Response.Listener<JSONObject> listener) {
        final RequestConfig requestConfig = new TokenRequestConfig(context,
                new AccessTokenCacheRetriever());

        // The path carries the location's numeric ID, so an ID of 42 yields "locations/42/credit".
        final String path = FormatUtils.checkNotNull(String.format("locations/%s/credit", Long
                .toString(proximateLocation.location.getId())));

        // API version "v15", with no query parameters and no body (both null); the access token
        // comes from the config's retriever.
        final AbstractRequest request = new LevelUpRequest(requestConfig.context, HttpMethod.GET,
                "v15", path, null, null, requestConfig.accessTokenRetriever);

        final String url;
        try {
            url = request.getUrl().toString();
        } catch (final RequestException e) {
            // getUrl throws a checked RequestException, which is wrapped here, so the caller gets
            // an unchecked RuntimeException and no request.
            throw new RuntimeException(e);
        }

        final LocationCreditRequest creditRequest = new LocationCreditRequest(this, url, listener,
                request, context);

        creditRequest.listener = listener;

        return creditRequest;
    }
}
