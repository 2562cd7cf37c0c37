package com.meldelia.levelup.core.net.api.factory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.util.FormatUtils;

/**
 * Builds the request for a campaign in its legacy model, and configures the request for a
 * campaign in the v15 model ({@code GET v15/campaigns/<id>}).
 */
public final class CampaignRequestFactory extends AbstractRequestFactory {

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the user's access token.
     */
    public CampaignRequestFactory(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        super(context, accessTokenRetriever);
    }

    /**
     * Builds {@code GET v14/campaigns/<id>}, answered with {@code {"campaign": {...}}} in the
     * legacy model (stored in the {@code campaigns} table).
     *
     * @param campaignId the ID of the campaign.
     * @return the request.
     */
    @NonNull
    public AbstractRequest create(final long campaignId) {
        // Uses v14, unlike the v15 model this factory also configures. No query parameters are
        // sent (the first null), and a null retriever is passed on as it is.
        return new LevelUpRequest(context, HttpMethod.GET, "v14",
                FormatUtils.format("campaigns/%d", campaignId), null, null,
                accessTokenRetriever);
    }
}
