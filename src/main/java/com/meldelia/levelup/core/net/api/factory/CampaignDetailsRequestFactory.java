package com.meldelia.levelup.core.net.api.factory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AccessTokenRetriever;

/**
 * Configuration of the requests for a representation of a campaign
 * ({@code GET v15/campaigns/<id>/<representation>}).
 */
public final class CampaignDetailsRequestFactory extends AbstractRequestFactory {

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the user's access token.
     */
    public CampaignDetailsRequestFactory(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        // Nothing beyond the shared base. The arguments are passed on unchanged.
        super(context, accessTokenRetriever);
    }
}
