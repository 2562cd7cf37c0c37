package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.util.DensityUtils;
import com.meldelia.levelup.core.util.FormatUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds requests for the images of API resources such as goals.
 */
public final class ImageRequestFactory extends RequestConfig {

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the access token, or null to send none.
     */
    public ImageRequestFactory(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        super(context, accessTokenRetriever);
    }

    /**
     * Builds {@code GET v15/<resource>/<id>/image?density=<screen density>}; only its URL is used,
     * to load the image.
     *
     * @param resource the resource path, e.g. {@code "spend_based_goals"}.
     * @param id the ID of the resource.
     * @return the request.
     */
    @NonNull
    public AbstractRequest newImageRequest(@NonNull final String resource, final long id) {
        // A new map per call, since the density is read from the context each time and the map is
        // handed to the request.
        final Map<String, String> query = new HashMap<>();
        // The density string lets the server pick an image sized for this screen.
        query.put("density", DensityUtils.getDensityString(context));

        // %d keeps the ID decimal, e.g. spend_based_goals and 7 give spend_based_goals/7/image;
        // the resource is not encoded, so it must already be a valid path.
        return new LevelUpRequest(context, HttpMethod.GET, "v15",
                FormatUtils.format("%s/%d/image", resource, id), query, null,
                accessTokenRetriever);
    }
}
