package com.meldelia.levelup.ui.activity;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * The {@link android.content.DialogInterface.OnClickListener} to handle clicks of the "select
 * payment method" button in {@link GiftCardOrderActivity.NotPaymentEligibleDialogFragment}.
 */
final class PaymentTypeClickListener implements DialogInterface.OnClickListener {

    /**
     * The fragment.
     */
    @NonNull
    final GiftCardOrderActivity.NotPaymentEligibleDialogFragment mFragment;

    /**
     * @param fragment the not eligible dialog fragment
     */
    PaymentTypeClickListener(
            @NonNull final GiftCardOrderActivity.NotPaymentEligibleDialogFragment fragment) {
        // Holds the dialog fragment that starts the intent and supplies its context.
        mFragment = fragment;
    }

    @Override
    public void onClick(@NonNull final DialogInterface dialog, final int which) {
        // Starts the select-payment-type activity through the fragment, using getActivity() as the
        // context.
        mFragment.startActivity(IntentFactory.createIntent(
                mFragment.getActivity(), StringIds.levelup_activity_select_payment_type));
    }
}
