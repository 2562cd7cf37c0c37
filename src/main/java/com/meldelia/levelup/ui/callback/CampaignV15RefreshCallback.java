package com.meldelia.levelup.ui.callback;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.model.CampaignV15;
import com.meldelia.levelup.core.model.factory.json.GsonModelFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.CampaignV15Table;
import com.meldelia.levelup.core.storage.provider.ProviderUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refresh callback that stores the {@link CampaignV15} of the response in {@link CampaignV15Table},
 * keyed by its web service id.
 */
public final class CampaignV15RefreshCallback extends AbstractRetryingRefreshCallback {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<CampaignV15RefreshCallback> CREATOR =
            createCreator(CampaignV15RefreshCallback.class);

    /**
     * Constructor.
     *
     * @param request the request, run again on retry.
     * @param tag the tag of the worker fragment that runs the request again.
     */
    public CampaignV15RefreshCallback(@NonNull final AbstractRequest request,
            @NonNull final String tag) {
        super(request, tag);
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public CampaignV15RefreshCallback(@NonNull final Parcel in) {
        super(in);
    }

    @Nullable
    @Override
    protected Parcelable parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws JSONException {
        // Parsing comes first, so a body that is not a valid campaign object throws before the
        // table is touched.
        final CampaignV15 result = new GsonModelFactory<CampaignV15>("campaign",
                CampaignV15.class, true).from(new JSONObject(response.body));

        // Matched on the "id" column, so a second refresh of the same campaign rewrites its row
        // instead of adding one.
        ProviderUtils.upsertByColumn(context, CampaignV15Table.getUri(context),
                CampaignV15Table.toContentValues(result), "id");

        return result;
    }
}
