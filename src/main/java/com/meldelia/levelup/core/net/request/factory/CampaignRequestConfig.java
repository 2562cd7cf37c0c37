package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.api.factory.CampaignRequestFactory;

/**
 * Builds the request for a campaign in its legacy model.
 */
public final class CampaignRequestConfig extends RequestConfig {

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the user's access token.
     */
    public CampaignRequestConfig(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        super(context, accessTokenRetriever);
    }

    /**
     * @param campaignId the ID of the campaign.
     * @return the request of {@link CampaignRequestFactory#create(long)}.
     */
    @NonNull
    public AbstractRequest createCampaignRequest(final long campaignId) {
        // Delegates entirely to CampaignRequestFactory, made afresh per call with this
        // configuration's context and retriever; path and response shape are whatever that factory
        // builds.
        return new CampaignRequestFactory(context, accessTokenRetriever).create(campaignId);
    }
}
