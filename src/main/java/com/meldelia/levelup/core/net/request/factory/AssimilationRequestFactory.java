package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JsonElementRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.util.FormatUtils;

/**
 * Builds the request that claims a legacy loyalty account (assimilation) for the user.
 */
public final class AssimilationRequestFactory extends RequestConfig {

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the user's access token.
     */
    public AssimilationRequestFactory(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        super(context, accessTokenRetriever);
    }

    /**
     * Builds {@code POST v15/loyalties/legacy/<campaign id>/claims} with the body
     * {@code {"legacy_loyalty": {"legacy_id": <value>}}}, answered with {@code {"claim": {...}}}.
     *
     * @param campaignId the ID of the assimilation campaign.
     * @param legacyId the identifier of the legacy loyalty account the user entered.
     * @return the request.
     */
    @NonNull
    public AbstractRequest newAssimilationRequest(final long campaignId,
            @NonNull final String legacyId) {
        // The legacy ID is sent as a JSON string exactly as entered, not trimmed, so leading zeros
        // or spaces reach the server.
        final JsonObject legacyLoyalty = new JsonObject();
        legacyLoyalty.addProperty("legacy_id", legacyId);

        final JsonObject root = new JsonObject();
        // The inner object must sit under "legacy_loyalty" to match the body shape in the method
        // comment.
        root.add("legacy_loyalty", legacyLoyalty);

        // %d writes the long campaign ID in decimal, e.g. 42 gives loyalties/legacy/42/claims.
        return new LevelUpRequest(context, HttpMethod.POST, "v15",
                FormatUtils.format("loyalties/legacy/%d/claims", campaignId), null,
                new JsonElementRequestBody(root), accessTokenRetriever);
    }
}
