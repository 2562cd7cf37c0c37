package com.meldelia.levelup.ui.fragment;

import com.google.gson.JsonObject;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JsonElementRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.request.config.CarrierAccountRequestConfig;
import com.meldelia.levelup.core.net.request.factory.RequestConfig;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.billing.carrier.CarrierAccountCallback;

/**
 * Handle stage-specific callbacks for the carrier account stage.
 */
final class CarrierAccountRequestHandler extends CarrierAccountCallback {

    /**
     * Fragment we're attached to.
     */
    final AbstractAddSprintBillingFragment fragment;

    /**
     * @param b {@link AbstractAddSprintBillingFragment} who owns this.
     */
    CarrierAccountRequestHandler(final AbstractAddSprintBillingFragment b) {
        this.fragment = b;
    }

    /**
     * Show the generic error on {@link #fragment}.
     */
    @Override
    protected void onError() {
        fragment.showGenericError();
    }

    /**
     * Build the request to update the carrier account and move to the
     * {@link BillingStage#PUT_CARRIER_ACCOUNT} stage.
     *
     * @param carrier the carrier.
     * @param mobileDeviceNumber the user's mobile device number.
     */
    @Override
    protected void onCarrierAccountInfo(final String carrier, final String mobileDeviceNumber) {
        // The config supplies only the context and token retriever; the request itself is built by
        // hand below.
        final RequestConfig putCarrierAccountConfig =
                new CarrierAccountRequestConfig(fragment.getActivity(),
                        new AccessTokenCacheRetriever());
        // The web service id becomes the path segment, so id 42 yields "carrier_accounts/42".
        final long carrierAccountId = fragment.mWebServiceId;

        // Body shape is {"carrier_account": {"carrier": ..., "mobile_device_number": ...}}.
        final JsonObject carrierAccount = new JsonObject();
        carrierAccount.addProperty("carrier", carrier);
        carrierAccount.addProperty("mobile_device_number", mobileDeviceNumber);
        final JsonObject root = new JsonObject();
        root.add("carrier_account", carrierAccount);
        final JsonElementRequestBody body = new JsonElementRequestBody(root);

        // The request is stored on the fragment, not sent here; the runnable below only marks it
        // processed.
        fragment.mPutRequest =
                new LevelUpRequest(putCarrierAccountConfig.context, HttpMethod.PUT, "v15",
                        FormatUtils.format("%s/%d", "carrier_accounts", Long.valueOf(carrierAccountId)),
                        null, body, putCarrierAccountConfig.accessTokenRetriever);

        // Posted to the UI thread because the runnable touches views.
        fragment.getActivity().runOnUiThread(new CarrierAccountUpdateRunnable(this));

        // The stage is set after the post is queued, so the runnable may run before or after this
        // assignment.
        fragment.mCurrentStage = Stage.PUT_CARRIER_ACCOUNT;
    }
}
