package com.meldelia.levelup.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.meldelia.levelup.ui.fragment.AbstractSelectPaymentTypeFragment;
import com.meldelia.levelup.ui.util.IdGenerator;

/**
 * Payment type choice of {@link SelectPaymentTypeActivity}: a card opens
 * {@link AddCreditCardActivity}, Sprint billing opens {@link AddSprintBillingActivity}. Once either
 * has linked the payment method, the screen closes.
 */
public final class SelectPaymentTypeActivity$SelectPaymentTypeFragmentImpl
        extends AbstractSelectPaymentTypeFragment {

    /**
     * Request code of the screens that link a payment method.
     */
    private static final int REQUEST_ADD_PAYMENT_METHOD = IdGenerator.nextId();

    @Override
    public void onPaymentTypeSelected() {
        // Both link screens share one request code, so onActivityResult treats a linked card and
        // linked Sprint billing alike.
        startActivityForResult(new Intent(getActivity(), AddCreditCardActivity.class),
                REQUEST_ADD_PAYMENT_METHOD);
    }

    @Override
    public void onSprintBillingSelected() {
        startActivityForResult(new Intent(getActivity(), AddSprintBillingActivity.class),
                REQUEST_ADD_PAYMENT_METHOD);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only a successful link closes this screen, with RESULT_OK. A cancelled link or any other
        // request code goes to the superclass, and the choice stays open.
        if (REQUEST_ADD_PAYMENT_METHOD == requestCode && Activity.RESULT_OK == resultCode) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
