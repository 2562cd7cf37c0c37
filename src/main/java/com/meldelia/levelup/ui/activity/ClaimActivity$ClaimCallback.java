package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.Claim;
import com.meldelia.levelup.core.model.factory.json.ClaimJsonFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.ResponseStatus;
import com.meldelia.levelup.ui.callback.AbstractSubmitRequestCallback;
import com.meldelia.levelup.ui.util.ErrorMessages;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback of the claim request of {@link ClaimActivity$ClaimFragment}: a claim is shown by
 * {@link ClaimActivity#showClaim(Claim)}; a code that cannot be claimed (not a campaign, claimed
 * before) by {@link ClaimActivity#showFailure(CharSequence)} with the server's reason.
 */
public final class ClaimActivity$ClaimCallback extends AbstractSubmitRequestCallback<Claim> {

    /**
     * Parcelable creator.
     */
    public static final Parcelable.Creator<ClaimActivity$ClaimCallback> CREATOR =
            createCreator(ClaimActivity$ClaimCallback.class);

    /**
     * Constructor.
     */
    public ClaimActivity$ClaimCallback() {
        super();
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public ClaimActivity$ClaimCallback(@NonNull final Parcel in) {
        super(in);
    }

    @Nullable
    @Override
    protected Claim parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws JSONException {
        // A body that is not a JSON object makes the constructor throw JSONException.
        return new ClaimJsonFactory().from(new JSONObject(response.body));
    }

    @Override
    protected void onParsedResponse(@NonNull final FragmentActivity activity,
            @Nullable final Claim claim) {
        // A null parse result leaves the screen unchanged. The cast means this callback must only
        // be used from ClaimActivity.
        if (null != claim) {
            ((ClaimActivity) activity).showClaim(claim);
        }
    }

    @Override
    public void onResult(@NonNull final FragmentActivity activity,
            @NonNull final LevelUpResponse response, @Nullable final Claim result,
            final boolean isCached) {
        // Refused codes are shown on the screen; other outcomes are handled as for any submit.
        if (ResponseStatus.ERROR_NOT_FOUND == response.status
                || ResponseStatus.ERROR_UNKNOWN == response.status) {
            ((ClaimActivity) activity).showFailure(ErrorMessages.getMessage(activity, response));
        } else {
            // All other statuses, including success, follow the base class.
            super.onResult(activity, response, result, isCached);
        }
    }
}
