package com.meldelia.levelup.ui.billing.carrier;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley listener for the carrier's EV URL response, which names the user's carrier and mobile
 * device number as the JSON object {@code {"carrier": ..., "mobile_device_number": ...}}.
 */
public abstract class CarrierAccountCallback implements Response.Listener<String> {

    /**
     * Called with the carrier account information of the response.
     *
     * @param carrier the user's carrier.
     * @param mobileDeviceNumber the user's mobile device number.
     */
    protected abstract void onCarrierAccountInfo(@NonNull final String carrier,
            @NonNull final String mobileDeviceNumber);

    /**
     * Called when the response does not hold the carrier account information.
     */
    protected abstract void onError();

    /**
     * Every response ends in exactly one call: onCarrierAccountInfo when both values are present,
     * onError otherwise.
     */
    @Override
    public final void onResponse(final String response) {
        try {
            final JSONObject info = new JSONObject(response);
            // optString gives an empty string for a missing key instead of throwing, so a missing
            // value is caught by the empty check below.
            final String carrier = info.optString("carrier");
            final String mobileDeviceNumber = info.optString("mobile_device_number");

            // Both values are required to finalize the carrier account.
            if (TextUtils.isEmpty(carrier) || TextUtils.isEmpty(mobileDeviceNumber)) {
                onError();
            } else {
                onCarrierAccountInfo(carrier, mobileDeviceNumber);
            }
        } catch (final JSONException e) {
            // A body that is not a JSON object is reported the same way as a body that lacks one
            // of the values.
            onError();
        }
    }
}
