package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.error.ErrorCode;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.activity.GiftCardOrderActivity;
import com.meldelia.levelup.ui.callback.AbstractSubmitRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback of the gift card order sent by {@link GiftCardOrderConfirmationFragment}. An accepted
 * order replaces the order screens with {@link GiftCardOrderSuccessFragment}; a user without a
 * payment method (error {@code no_credit_card}) is offered the payment type selection in a
 * {@link GiftCardOrderActivity.NotPaymentEligibleDialogFragment}; other errors are shown in the
 * usual error dialog.
 */
public final class GiftCardOrderSubmitCallback extends AbstractSubmitRequestCallback<Bundle> {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<GiftCardOrderSubmitCallback> CREATOR =
            createCreator(GiftCardOrderSubmitCallback.class);

    /**
     * Constructor.
     */
    public GiftCardOrderSubmitCallback() {
        super();
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public GiftCardOrderSubmitCallback(@NonNull final Parcel in) {
        super(in);
    }

    @Nullable
    @Override
    protected Bundle parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws JSONException {
        // Throws JSONException if the order object or either field is missing. The success screen
        // shows the values the server accepted, not what was typed in the form.
        final JSONObject order = new JSONObject(response.body).getJSONObject("gift_card_value_order"); //$NON-NLS-1$
        return GiftCardOrderSuccessFragment.createArguments(order.getLong("value_amount"), //$NON-NLS-1$
                order.getString("recipient_email")); //$NON-NLS-1$
    }

    @Override
    protected void onParsedResponse(@NonNull final FragmentActivity activity,
            @Nullable final Bundle data) {
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // A null name with INCLUSIVE pops the whole back stack, so Back from the success screen
        // cannot return to the form or the confirmation.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        final GiftCardOrderSuccessFragment success = new GiftCardOrderSuccessFragment();
        success.setArguments(data);
        fragmentManager.beginTransaction()
                .replace(ViewIds.levelup_activity_content, success,
                        GiftCardOrderSuccessFragment.class.getName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onResult(@NonNull final FragmentActivity activity,
            @NonNull final LevelUpResponse response, @Nullable final Bundle result,
            final boolean isCached) {
        // Only the first error's code is checked; hasErrors guards get(0) against an empty list. A
        // no_credit_card error skips super, so the usual error dialog is not shown for it.
        if (response.hasErrors()
                && ErrorCode.NO_CREDIT_CARD.toString().equals(response.errors.get(0).getCode())) {
            new GiftCardOrderActivity.NotPaymentEligibleDialogFragment().show(
                    activity.getSupportFragmentManager(),
                    GiftCardOrderActivity.NotPaymentEligibleDialogFragment.class.getName());
        } else {
            super.onResult(activity, response, result, isCached);
        }
    }
}
