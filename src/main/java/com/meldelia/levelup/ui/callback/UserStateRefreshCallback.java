package com.meldelia.levelup.ui.callback;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.model.UserState;
import com.meldelia.levelup.core.model.factory.json.GsonModelFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.ProviderUtils;
import com.meldelia.levelup.core.storage.provider.UserStatesTable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refresh callback that stores the user's {@link UserState} in a campaign in
 * {@link UserStatesTable}, one row per campaign.
 */
public final class UserStateRefreshCallback extends AbstractRetryingRefreshCallback {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<UserStateRefreshCallback> CREATOR =
            createCreator(UserStateRefreshCallback.class);

    /**
     * The id of the campaign the state belongs to.
     */
    private final long campaignId;

    /**
     * Constructor.
     *
     * @param request the user state request, run again on retry.
     * @param tag the tag of the worker fragment that runs the request again.
     * @param campaignId the id of the campaign the state belongs to.
     */
    public UserStateRefreshCallback(@NonNull final AbstractRequest request,
            @NonNull final String tag, final long campaignId) {
        super(request, tag);
        this.campaignId = campaignId;
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public UserStateRefreshCallback(@NonNull final Parcel in) {
        super(in);
        // Read after the superclass's fields, in the same order writeToParcel writes them.
        campaignId = in.readLong();
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after super.writeToParcel to match the read order in the parcel constructor.
        dest.writeLong(campaignId);
    }

    @Nullable
    @Override
    protected Parcelable parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws JSONException {
        final UserState userState = new GsonModelFactory<UserState>("user_state",
                UserState.class, true).from(new JSONObject(response.body));

        // Keyed on campaign_id, so a newer state for the same campaign replaces the old row. The
        // campaign id comes from this callback, not from the response.
        ProviderUtils.upsertByColumn(context, UserStatesTable.getContentUri(context),
                UserStatesTable.toContentValues(userState, campaignId), "campaign_id");

        return userState;
    }
}
