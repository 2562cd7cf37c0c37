package com.meldelia.levelup.ui.callback;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.meldelia.levelup.core.model.CarrierAccount;
import com.meldelia.levelup.core.model.factory.json.CarrierAccountJsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.request.factory.CarrierAccountsRequestConfig;
import com.meldelia.levelup.core.net.request.factory.RequestConfig;
import com.meldelia.levelup.ui.fragment.LevelUpResponseException;

/**
 * This is the base implementation of an {@link AbstractRetryingRefreshCallback} that can update a
 * list of carrier accounts.
 */
public abstract class AbstractCarrierAccountsRefreshCallback extends AbstractRetryingRefreshCallback {

    /**
     * Required constructor for calling RequestCallback.
     *
     * @param request The request to perform via {@link AbstractRetryingRefreshCallback}.
     * @param tag The tag to use for these callbacks.
     */
    public AbstractCarrierAccountsRefreshCallback(@NonNull final AbstractRequest request,
            @NonNull final String tag) {
        super(request, tag);
    }

    /**
     * Required constructor for calling RequestCallback.
     *
     * @param parcel The parcel to unmarshall from.
     */
    public AbstractCarrierAccountsRefreshCallback(@NonNull final Parcel parcel) {
        super(parcel);
    }

    /**
     * Builds a request that refreshes the user's carrier accounts list.
     *
     * @param context android.content.Context
     * @return {@link AbstractRequest} with the request data.
     */
    @NonNull
    public static AbstractRequest createRequest(@NonNull final Activity context) {
        final RequestConfig requestConfig = new CarrierAccountsRequestConfig(
                context, new AccessTokenCacheRetriever());
        // POST asks the server to refresh the user's carrier accounts; the response body holds the
        // refreshed data.
        return new LevelUpRequest(requestConfig.context, HttpMethod.POST, "v15",
                "carrier_accounts", null, null, requestConfig.accessTokenRetriever);
    }

    /**
     * Does the work parsing a {@link CarrierAccount} from a {@link LevelUpResponse}.
     *
     * @param response The response to parse the data from.
     * @return The {@link CarrierAccount} from the response, or {@code null} if the body is empty.
     * @throws LevelUpResponseException JSON parse error.
     */
    @Nullable
    private static CarrierAccount parseCarrierAccount(@NonNull final LevelUpResponse response)
            throws LevelUpResponseException {

        try {
            final String bodyContent = response.body;

            // An empty body is not an error; it yields null, and onCarrierAccountRefreshed is
            // still called with null.
            return TextUtils.isEmpty(bodyContent) ? null
                    : new CarrierAccountJsonFactory().from(bodyContent);
        } catch (final JsonParseException e) {
            throw new LevelUpResponseException(response, e);
        }
    }

    /**
     * Override this to handle the newly refreshed carrier accounts.
     *
     * @param fragment The {@link FragmentActivity} hosting this.
     * @param carrierAccount The refreshed carrier account.
     */
    protected abstract void onCarrierAccountRefreshed(@NonNull final FragmentActivity fragment,
            @Nullable final CarrierAccount carrierAccount);

    @Nullable
    @Override
    protected final Parcelable parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws LevelUpResponseException {

        return parseCarrierAccount(response);
    }

    @Override
    protected final void onParsedResponse(@NonNull final FragmentActivity fragment,
            @Nullable final Parcelable data) {

        final CarrierAccount carrier = (CarrierAccount) data;

        onCarrierAccountRefreshed(fragment, carrier);
    }
}
