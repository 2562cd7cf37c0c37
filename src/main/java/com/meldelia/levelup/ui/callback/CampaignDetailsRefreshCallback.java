package com.meldelia.levelup.ui.callback;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.CampaignDetailsTable;
import com.meldelia.levelup.core.storage.provider.ProviderUtils;

import java.util.Arrays;

/**
 * Refresh callback that stores one representation of a campaign's details in
 * {@link CampaignDetailsTable}. The JSON body is stored as it is; the loaders of the details
 * parse it into the model of the representation.
 */
public final class CampaignDetailsRefreshCallback extends AbstractRetryingRefreshCallback {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<CampaignDetailsRefreshCallback> CREATOR =
            createCreator(CampaignDetailsRefreshCallback.class);

    /**
     * The id of the campaign.
     */
    private final long campaignId;

    /**
     * The representation of the details.
     */
    @NonNull
    private final String representation;

    /**
     * Constructor.
     *
     * @param request the campaign details request, run again on retry.
     * @param tag the tag of the worker fragment that runs the request again.
     * @param campaignId the id of the campaign.
     * @param representation the representation of the details that the request asks for.
     */
    public CampaignDetailsRefreshCallback(@NonNull final AbstractRequest request,
            @NonNull final String tag, final long campaignId,
            @NonNull final String representation) {
        super(request, tag);
        this.campaignId = campaignId;
        this.representation = representation;
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public CampaignDetailsRefreshCallback(@NonNull final Parcel in) {
        super(in);
        // Read after super(in) and in the same order writeToParcel writes them: id, then
        // representation.
        campaignId = in.readLong();
        representation = in.readString();
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // Written after the superclass's request and tag, matching the read order of the Parcel
        // constructor.
        dest.writeLong(campaignId);
        dest.writeString(representation);
    }

    /**
     * The body is not parsed here, so no parsing error is ever raised, and a body that the loaders
     * cannot read is still stored.
     */
    @Nullable
    @Override
    protected Parcelable parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response) {
        // One row per campaign and representation.
        ProviderUtils.upsertByColumns(context, CampaignDetailsTable.getUri(context),
                CampaignDetailsTable.toContentValues(response.body, campaignId, representation),
                Arrays.asList("campaign_id", "representation_type"));

        // Nothing is returned, so onParsedResponse gets null. The details are read back from the
        // table by its loaders.
        return null;
    }
}
