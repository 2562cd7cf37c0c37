/*
 * Callback that a credit-card-create worker carries, and that decides which registration screen
 * follows a created card. A boolean resource selects the payment-preference screen when true and
 * the activity's user-info screen when false. Either way the screen is shown with the back stack
 * cleared. The Parcel constructor lets the callback be rebuilt from a Parcel along with the worker
 * holding it.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.ui.BooleanResourceIds;
import com.meldelia.levelup.ui.callback.AbstractCreditCardCreateCallback;
import com.meldelia.levelup.ui.fragment.AbstractSelectPaymentPreferenceFragment;
import com.meldelia.levelup.ui.fragment.AbstractUserInfoFragment;

/**
 * The callback to use when a credit card has been successfully created.
 */
final class RegistrationFlowActivity$CreditCardAddFragmentImpl$CreditCardCreateCallbackImpl
        extends AbstractCreditCardCreateCallback {
    /**
     * Constant used for {@link Parcelable}.
     */
    public static final Parcelable.Creator<RegistrationFlowActivity$CreditCardAddFragmentImpl$CreditCardCreateCallbackImpl> CREATOR = createCreator(RegistrationFlowActivity$CreditCardAddFragmentImpl$CreditCardCreateCallbackImpl.class);

    /**
     * Create a callback.
     */
    public RegistrationFlowActivity$CreditCardAddFragmentImpl$CreditCardCreateCallbackImpl() {
    }

    /**
     * @param in {@link Parcel} with the callback details.
     */
    public RegistrationFlowActivity$CreditCardAddFragmentImpl$CreditCardCreateCallbackImpl(final Parcel in) {
        super(in);
    }

    /**
     * On the false branch the activity is cast to RegistrationFlowActivity, so that branch throws
     * ClassCastException under any other host activity.
     */
    @Override
    protected final void onCreditCardCreated(final FragmentActivity activity) {
        final boolean enable = activity.getResources().getBoolean(
                BooleanResourceIds.levelup_enable_payment_preference_selection);

        if (enable) {
            final RegistrationFlowActivity$SelectPaymentPreferenceFragmentImpl selectFragment = new RegistrationFlowActivity$SelectPaymentPreferenceFragmentImpl();
            selectFragment.setArguments(new Bundle(), null);

            // Passing false pops the back stack, so Back from this screen does not return to card
            // entry.
            RegistrationFlowActivity.showFragment(activity, selectFragment,
                    AbstractSelectPaymentPreferenceFragment.class.getName(), false);
        } else {
            RegistrationFlowActivity.showFragment(activity,
                    ((RegistrationFlowActivity) activity).createUserInfoFragment(),
                    AbstractUserInfoFragment.class.getName(), false);
        }
    }
}
