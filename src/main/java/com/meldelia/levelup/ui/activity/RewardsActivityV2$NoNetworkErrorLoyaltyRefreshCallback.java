package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.core.model.factory.json.LoyaltyJsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.LoyaltyColumns;
import com.meldelia.levelup.core.storage.provider.ProviderUtils;
import com.meldelia.levelup.ui.callback.AbstractRetryingRefreshCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loyalty refresh that upserts by merchant_id and keeps all errors silent, for screens where a
 * failed refresh should not bother the user.
 */
final class RewardsActivityV2$NoNetworkErrorLoyaltyRefreshCallback extends AbstractRetryingRefreshCallback {
    /**
     * {@code Parcelable.Creator} instance.
     *
     * @see android.os.Parcelable.Creator
     */
    public static final Parcelable.Creator<RewardsActivityV2$NoNetworkErrorLoyaltyRefreshCallback> CREATOR =
            createCreator(RewardsActivityV2$NoNetworkErrorLoyaltyRefreshCallback.class);

    /**
     * Create an instance of this callback.
     *
     * @param request the original request to execute in case of retry
     * @param requestTag a unique string to count retries
     */
    public RewardsActivityV2$NoNetworkErrorLoyaltyRefreshCallback(final AbstractRequest request, final String requestTag) {
        super(request, requestTag);
    }

    /**
     * Create an instance of this callback from a {@code Parcel}.
     *
     * @param inParcel the parcel
     */
    public RewardsActivityV2$NoNetworkErrorLoyaltyRefreshCallback(final Parcel inParcel) {
        super(inParcel);
    }

    /**
     * Parses the loyalty JSON and upserts it by merchant_id, so a repeated refresh replaces the
     * merchant's row. Malformed data throws JSONException.
     */
    @Override
    protected final Parcelable parseResponse(final Context applicationContext,
            final LevelUpResponse result) throws JSONException {
        final Loyalty loyalty =
                new LoyaltyJsonFactory().from(new JSONObject(result.body));

        ProviderUtils.upsertByColumn(applicationContext,
                LoyaltyColumns.getContentUri(applicationContext),
                LoyaltyColumns.toContentValues(loyalty),
                "merchant_id");

        return loyalty;
    }

    // Never reports an error, whether it came from the network or not.
    @Override
    public final boolean shouldRetry(final FragmentActivity activity,
            final LevelUpResponse result, final boolean isNetworkError) {
        // Returning false means the error is not handled or shown here.
        return false;
    }
}
