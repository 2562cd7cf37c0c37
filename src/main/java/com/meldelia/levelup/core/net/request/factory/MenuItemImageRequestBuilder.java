package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds requests for menu item images, whose URLs come with the menu.
 */
public final class MenuItemImageRequestBuilder extends RequestConfig {

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the access token, or null to send none.
     */
    public MenuItemImageRequestBuilder(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        super(context, accessTokenRetriever);
    }

    /**
     * Builds {@code GET <image URL>?width=<width>&height=<height>}; only its URL is used, to load
     * the image.
     *
     * @param imageUrl the absolute URL of the image.
     * @param width the width of the image in pixels, e.g. {@code "320"}.
     * @param height the height of the image in pixels, e.g. {@code "180"}.
     * @return the request.
     */
    @NonNull
    public AbstractRequest newImageRequest(@NonNull final String imageUrl,
            @NonNull final String width, @NonNull final String height) {
        final Map<String, String> query = new HashMap<>();
        // Width and height are strings passed through as given, so the caller formats them, e.g.
        // "320" and "180".
        query.put("width", width);
        query.put("height", height);

        // This overload takes a full URI instead of a version and path, since the menu supplies
        // the image URLs; imageUrl must already be absolute.
        return new LevelUpRequest(HttpMethod.GET, Uri.parse(imageUrl), query,
                accessTokenRetriever);
    }
}
