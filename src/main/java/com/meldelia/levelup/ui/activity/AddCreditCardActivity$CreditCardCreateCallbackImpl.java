package com.meldelia.levelup.ui.activity;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.ui.callback.AbstractCreditCardCreateCallback;

/**
 * Implementation of {@link AbstractCreditCardCreateCallback}.
 */
final class AddCreditCardActivity$CreditCardCreateCallbackImpl extends AbstractCreditCardCreateCallback {

    /**
     * The CREATOR field that provides a simple round-trip parcelable support.
     */
    public static final Parcelable.Creator<AddCreditCardActivity$CreditCardCreateCallbackImpl> CREATOR = AbstractCreditCardCreateCallback.createCreator(AddCreditCardActivity$CreditCardCreateCallbackImpl.class);

    /**
     * Instantiates a new credit card create callback impl.
     */
    public AddCreditCardActivity$CreditCardCreateCallbackImpl() {}

    /**
     * Parcel constructor; the superclass reads the callback's state.
     */
    public AddCreditCardActivity$CreditCardCreateCallbackImpl(final Parcel iIn) {
        super(iIn);
    }

    @Override
    protected void onCreditCardCreated(final FragmentActivity iActivity) {
        // The result is set before finish so the caller receives RESULT_OK.
        iActivity.setResult(Activity.RESULT_OK);
        iActivity.finish();
    }
}
