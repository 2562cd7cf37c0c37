package com.meldelia.levelup.ui.callback;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.model.PaymentToken;
import com.meldelia.levelup.core.model.factory.json.GsonModelFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.PaymentTokensTable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refresh callback for the user's {@link PaymentToken}: the token of the response replaces the
 * stored one, which loaders of the payment tokens table then show.
 */
public abstract class AbstractPaymentTokenRefreshCallback extends AbstractRetryingRefreshCallback {

    /**
     * Constructor.
     *
     * @param request the payment token request, run again on retry.
     * @param tag the tag of the worker fragment that runs the request again.
     */
    public AbstractPaymentTokenRefreshCallback(@NonNull final AbstractRequest request,
            @NonNull final String tag) {
        super(request, tag);
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public AbstractPaymentTokenRefreshCallback(@NonNull final Parcel in) {
        super(in);
    }

    /**
     * Runs on a background thread. JSONException and Gson's JsonParseException both become
     * ERROR_PARSING in parseInBackground.
     */
    @Nullable
    @Override
    protected final Parcelable parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws JSONException {
        // The body is parsed before the delete, so an unusable body leaves the stored token as it
        // is.
        final PaymentToken paymentToken =
                new GsonModelFactory<PaymentToken>("payment_token",
                PaymentToken.class, true).from(new JSONObject(response.body));

        // The user has a single payment token, so the new one replaces any stored one.
        final ContentResolver resolver = context.getContentResolver();
        final Uri paymentTokensUri = PaymentTokensTable.getContentUri(context);
        // All rows are deleted first, so after a success the table holds only this token.
        resolver.delete(paymentTokensUri, null, null);
        resolver.insert(paymentTokensUri, PaymentTokensTable.toContentValues(paymentToken));

        return paymentToken;
    }
}
