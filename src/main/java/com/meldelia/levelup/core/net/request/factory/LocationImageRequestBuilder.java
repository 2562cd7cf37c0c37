package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.util.DensityUtils;
import com.meldelia.levelup.core.util.FormatUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the request for the image of a location, and configures the request for the location
 * itself ({@code GET v14/locations/<id>}); both are sent without an access token.
 */
public final class LocationImageRequestBuilder extends RequestConfig {

    /**
     * @param context the context the request is built with.
     */
    public LocationImageRequestBuilder(@NonNull final Context context) {
        // No retriever is passed, matching the location request this configures.
        super(context);
    }

    /**
     * Builds {@code GET v14/locations/<id>/image?density=<screen density>}; only its URL is used,
     * to load the image.
     *
     * @param context the context the request is built with.
     * @param locationId the ID of the location.
     * @return the request.
     */
    @NonNull
    public static AbstractRequest newImageRequest(@NonNull final Context context,
            final long locationId) {
        final Map<String, String> query = new HashMap<>();
        // The density string lets the server size the image for this screen.
        query.put("density", DensityUtils.getDensityString(context));

        // This LevelUpRequest overload takes no retriever, so the image URL never carries a token;
        // being static, the method uses the given context, not the instance's.
        return new LevelUpRequest(context, HttpMethod.GET, "v14",
                FormatUtils.format("locations/%d/image", locationId), query, null);
    }
}
