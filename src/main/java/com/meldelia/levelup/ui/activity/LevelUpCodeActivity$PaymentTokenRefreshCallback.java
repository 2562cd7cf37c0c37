package com.meldelia.levelup.ui.activity;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.ResponseStatus;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.callback.AbstractPaymentTokenRefreshCallback;
import com.meldelia.levelup.ui.util.ActivityRequestCode;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Refreshes the payment token.
 */
public final class LevelUpCodeActivity$PaymentTokenRefreshCallback
        extends AbstractPaymentTokenRefreshCallback {

    public static final Parcelable.Creator<LevelUpCodeActivity$PaymentTokenRefreshCallback> CREATOR =
            createCreator(LevelUpCodeActivity$PaymentTokenRefreshCallback.class);
    /**
     * Written to and read from the parcel as one byte, in the same order as super's fields.
     */
    private final boolean disableRetry;

    /**
     * Instantiates a new LevelUp callback.
     *
     * @param request        the original request used to instantiate the callback.
     * @param callbackId     the ID this (or the enclosing) callback should be stored under when
     *                       attached to a headless fragment.
     * @param disableRetryLcd whether retry should be disabled when the request fails.
     */
    public LevelUpCodeActivity$PaymentTokenRefreshCallback(final AbstractRequest request, final String callbackId,
                                                           final Boolean disableRetryLcd) {
        super(request, callbackId);
        // A null flag means retries stay enabled.
        if (disableRetryLcd == null) {
            disableRetry = false;
        } else {
            disableRetry = disableRetryLcd;
        }
    }

    /**
     * Instantiates a new LevelUp callback from a parcel.
     *
     * @param in the {@link Parcel} to initialize this callback from.
     */
    public LevelUpCodeActivity$PaymentTokenRefreshCallback(final Parcel in) {
        super(in);
        // Must be read after super(in) so the byte follows the fields the parent wrote.
        disableRetry = (1 == in.readByte());
    }

    @Override
    public final void onRequestStarted(final FragmentActivity activity) {
        /* no-op */
    }

    @Override
    public final void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        // 1 for true, 0 for false; the parcel constructor treats only 1 as true.
        out.writeByte((byte) (disableRetry ? 1 : 0));
    }

    @Override
    public final boolean shouldRetry(final FragmentActivity activity, final LevelUpResponse response,
                                     final boolean hasRetried) {
        // hasRetried is ignored, so when retry is enabled it is always allowed again.
        return !disableRetry;
    }

    @Override
    protected final void onRefreshFailed(final FragmentActivity activity, final LevelUpResponse response,
                                   final boolean wasNotModified) {
        // A not-found error carrying error details means the user cannot pay; the first error is
        // shown on a separate screen.
        if (ResponseStatus.ERROR_NOT_FOUND == response.status
                && response.hasErrors()) {
            // The cast assumes this callback only ever runs attached to LevelUpCodeActivity.
            final LevelUpCodeActivity letutCodeActivity = ((LevelUpCodeActivity) activity);
            final Intent intent = IntentFactory.createIntent(
                    letutCodeActivity, StringIds.levelup_activity_not_payment_eligible);
            NotPaymentEligibleActivity.putError(intent, response.errors.get(0));
            // Its result comes back through onActivityResult, which finishes the code screen on
            // result 0.
            letutCodeActivity.startActivityForResult(intent, ActivityRequestCode.
                    NOT_PAYMENT_ELIGIBLE.requestCode);
        } else {
            // Every other failure gets the parent's default handling.
            super.onRefreshFailed(activity, response, wasNotModified);
        }
    }
}
