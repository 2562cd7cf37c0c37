package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.ContextCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.RequestParamUtils;
import com.meldelia.levelup.core.util.FormatUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the requests for the paged list of the locations of a merchant, nearest first.
 */
public final class LocationListRequestFactory extends RequestFactory {

    /**
     * The ID of the merchant.
     */
    private final long mMerchantId;

    /**
     * The user's location, or null if none is known.
     */
    @Nullable
    private final Location mLocation;

    /**
     * @param context the context the requests are built with.
     * @param accessTokenRetriever the source of the access token, or null to send none.
     * @param nextPageCache the cache of next page URIs.
     * @param merchantId the ID of the merchant whose locations are listed.
     * @param location the user's location, or null if none is known.
     */
    public LocationListRequestFactory(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever,
            @NonNull final ContextCacheRetriever nextPageCache, final long merchantId,
            @Nullable final Location location) {
        // The cache key joins the class name and merchant ID, e.g. merchant 12 gives <class
        // name>_12, so each merchant's list keeps its own next page URI.
        super(context, accessTokenRetriever, nextPageCache, FormatUtils.format("%s_%d",
                LocationListRequestFactory.class.getName(), merchantId));
        mMerchantId = merchantId;
        mLocation = location;
    }

    /**
     * Builds {@code GET v15/merchants/<merchant id>/locations?lat=<latitude>&lng=<longitude>}
     * (the coordinates only when a location is known), answered with
     * {@code [{"location": {...}}, ...]}.
     *
     * @return the request for the first page.
     */
    @NonNull
    @Override
    public AbstractRequest newRequest() {
        final Map<String, String> query = new HashMap<>();
        // A null location adds no lat or lng, so the request then has an empty query.
        RequestParamUtils.addLocationParams(mLocation, query);

        // Uses RequestFactory's mContext and mAccessTokenRetriever fields, not the context and
        // accessTokenRetriever of RequestConfig.
        return new LevelUpRequest(mContext, HttpMethod.GET, "v15",
                FormatUtils.format("merchants/%d/locations", mMerchantId), query, null,
                mAccessTokenRetriever);
    }
}
