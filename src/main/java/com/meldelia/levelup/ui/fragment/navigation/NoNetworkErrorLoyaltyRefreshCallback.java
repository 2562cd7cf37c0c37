package com.meldelia.levelup.ui.fragment.navigation;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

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
 * A loyalty refresh callback which never retries the request.
 */
final class NoNetworkErrorLoyaltyRefreshCallback extends AbstractRetryingRefreshCallback {

    /**
     * Restores this callback from a {@link Parcel}.
     */
    public static final Parcelable.Creator<NoNetworkErrorLoyaltyRefreshCallback> CREATOR =
            createCreator(NoNetworkErrorLoyaltyRefreshCallback.class);

    @Override
    protected final Parcelable parseResponse(final Context context, final LevelUpResponse response)
            throws JSONException {

        final JSONObject jsonObject = new JSONObject(response.body);
        final Loyalty loyalty = new LoyaltyJsonFactory().from(jsonObject);

        // Store the loyalty object and associate it with the merchant ID.
        ProviderUtils.upsertByColumn(context, LoyaltyColumns.getContentUri(context),
            LoyaltyColumns.toContentValues(loyalty), "merchant_id");

        return loyalty;
    }

    /**
     * Constructor that takes a request & tag.
     *
     * @param request the request that will be used for retrying.
     * @param tag the tag that will be used for errors.
     */
    public NoNetworkErrorLoyaltyRefreshCallback(final AbstractRequest request, final String tag) {
        super(request, tag);
    }

    /**
     * Unparcel constructor.
     *
     * @param p the parcel to read from.
     */
    public NoNetworkErrorLoyaltyRefreshCallback(final Parcel p) {
        super(p);
    }

    /**
     * Always false: failures, including no network, are never retried.
     */
    @Override
    public final boolean shouldRetry(final android.support.v4.app.FragmentActivity activity,
        final LevelUpResponse response, final boolean isConnectedToNetwork) {
        return false;
    }
}
