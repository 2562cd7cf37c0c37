package com.meldelia.levelup.ui.callback;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.core.model.factory.json.LoyaltyJsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.LoyaltyColumns;
import com.meldelia.levelup.core.storage.provider.ProviderUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refresh callback that stores the {@link Loyalty} of the response in {@link LoyaltyColumns},
 * one row per merchant.
 */
public final class LoyaltyRefreshCallback extends AbstractRetryingRefreshCallback {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<LoyaltyRefreshCallback> CREATOR =
            createCreator(LoyaltyRefreshCallback.class);

    /**
     * Constructor.
     *
     * @param request the loyalty request, run again on retry.
     * @param tag the tag of the worker fragment that runs the request again.
     */
    public LoyaltyRefreshCallback(@NonNull final AbstractRequest request,
            @NonNull final String tag) {
        super(request, tag);
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public LoyaltyRefreshCallback(@NonNull final Parcel in) {
        super(in);
    }

    @Nullable
    @Override
    protected Parcelable parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws JSONException {
        // Uses LoyaltyJsonFactory rather than a GsonModelFactory; it throws before the store, so a
        // bad body writes nothing.
        final Loyalty loyalty = new LoyaltyJsonFactory().from(new JSONObject(response.body));

        // Keyed on "merchant_id": each merchant keeps one row, and a refresh rewrites that
        // merchant's row.
        ProviderUtils.upsertByColumn(context, LoyaltyColumns.getContentUri(context),
                LoyaltyColumns.toContentValues(loyalty), "merchant_id");

        return loyalty;
    }
}
