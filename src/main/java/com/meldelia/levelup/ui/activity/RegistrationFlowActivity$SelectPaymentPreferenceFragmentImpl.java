/*
 * Payment-preference step of registration: after the preference is submitted, the flow moves to
 * the user-info screen from createUserInfoFragment, with the back stack cleared.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.fragment.AbstractSelectPaymentPreferenceFragment;
import com.meldelia.levelup.ui.fragment.AbstractUserInfoFragment;

/**
 * Fragment for selecting the payment preference during registration.
 */
public final class RegistrationFlowActivity$SelectPaymentPreferenceFragmentImpl
        extends AbstractSelectPaymentPreferenceFragment {

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(StringIds.levelup_title_select_payment_preference);
    }

    @Override
    public final void onPaymentPreferenceSubmitted() {
        // Getting the user-info fragment from the activity lets a subclass of
        // RegistrationFlowActivity override createUserInfoFragment to supply its own screen.
        RegistrationFlowActivity.showFragment(getActivity(),
                ((RegistrationFlowActivity) getActivity()).createUserInfoFragment(), AbstractUserInfoFragment.class.getName(),
                false);
    }
}
