package com.meldelia.levelup.ui.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.ResponseStatus;
import com.meldelia.levelup.ui.callback.AbstractPaymentTokenRefreshCallback;
import com.meldelia.levelup.ui.fragment.NotPaymentEligibleFragment;

/**
 * A payment token refresh callback that shows a not-found error on the
 * {@link NotPaymentEligibleFragment}.
 */
public final class NotPaymentEligibleActivity$PaymentTokenRefreshCallback extends
        AbstractPaymentTokenRefreshCallback {

    /**
     * Parcelable needs a public static CREATOR; this one is built for this class, which has the
     * Parcel constructor below.
     */
    public static final Parcelable.Creator<NotPaymentEligibleActivity$PaymentTokenRefreshCallback> CREATOR =
            createCreator(NotPaymentEligibleActivity$PaymentTokenRefreshCallback.class);

    /**
     * Constructor.
     *
     * @param request the request that we rely on for our callback.
     * @param type the type of refresh requested.
     */
    public NotPaymentEligibleActivity$PaymentTokenRefreshCallback(final AbstractRequest request, final String type) {
        super(request, type);
    }

    /**
     * {@link Parcelable} constructor.
     *
     * @param in parcel to read from
     */
    public NotPaymentEligibleActivity$PaymentTokenRefreshCallback(final Parcel in) {
        super(in);
    }

    @Override
    protected final void onRefreshFailed(final android.support.v4.app.FragmentActivity activity,
            final LevelUpResponse result, final boolean success) {

        // Only a not-found status that also carries errors is shown here; hasErrors guards
        // errors.get(0), and only the first error is displayed. Every other result takes the
        // default handling.
        if (ResponseStatus.ERROR_NOT_FOUND == result.status
                && result.hasErrors()) {
            // The fragment must already be present, or setError throws NullPointerException.
            final NotPaymentEligibleFragment fragment = (NotPaymentEligibleFragment) activity
                    .getSupportFragmentManager().findFragmentByTag(NotPaymentEligibleFragment.class
                            .getName());
            fragment.setError(result.errors.get(0));
        } else {
            super.onRefreshFailed(activity, result, success);
        }
    }
}
