package com.meldelia.levelup.ui.callback;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.model.campaign.Campaign;
import com.meldelia.levelup.core.model.factory.json.GsonModelFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.CampaignsTable;
import com.meldelia.levelup.core.storage.provider.ProviderUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refresh callback that stores the {@link Campaign} of the response in {@link CampaignsTable},
 * keyed by its web service id.
 */
public final class CampaignRefreshCallback extends AbstractRetryingRefreshCallback {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<CampaignRefreshCallback> CREATOR =
            createCreator(CampaignRefreshCallback.class);

    /**
     * Constructor.
     *
     * @param request the campaign request, run again on retry.
     * @param tag the tag of the worker fragment that runs the request again.
     */
    public CampaignRefreshCallback(@NonNull final AbstractRequest request,
            @NonNull final String tag) {
        super(request, tag);
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public CampaignRefreshCallback(@NonNull final Parcel in) {
        super(in);
    }

    /**
     * Parses the {@link Campaign} of a response and stores it in {@link CampaignsTable}.
     *
     * @param context the context to store the campaign with.
     * @param response the response of a campaign request.
     * @return the campaign.
     * @throws JSONException if the body cannot be parsed.
     */
    @NonNull
    public static Parcelable parseCampaign(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws JSONException {
        // new JSONObject throws on a body that is not a JSON object, and the factory throws on a
        // bad campaign, both before anything is stored, so a failed parse leaves the stored row as
        // it was.
        final Campaign campaign = new GsonModelFactory<Campaign>("campaign", Campaign.class,
                true).from(new JSONObject(response.body));

        // Rows are matched on the "id" column, so refreshing the same campaign again updates its
        // row rather than adding a second one.
        ProviderUtils.upsertByColumn(context, CampaignsTable.getUri(context),
                CampaignsTable.toContentValues(campaign), "id");

        return campaign;
    }

    @Nullable
    @Override
    protected Parcelable parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws JSONException {
        // Same parse and store as parseCampaign, which is static so it can also be called without
        // a callback.
        return parseCampaign(context, response);
    }
}
