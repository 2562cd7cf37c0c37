/*
 * First registration screen, which takes an e-mail address. onRegistrationReceived leads to the
 * login screen with the registration and e-mail as arguments, and onEmailSubmitted leads to the
 * sign-up screen with the e-mail. Both screens are added to the back stack, so Back returns here
 * to change the address.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.core.model.Registration;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.fragment.registration.AbstractLoginFragment;
import com.meldelia.levelup.ui.fragment.registration.AbstractRegistrationFragment;
import com.meldelia.levelup.ui.fragment.registration.AbstractSignUpFragment;

/**
 * Fragment that asks for the e-mail address and continues with either login
 * or sign up.
 */
public final class RegistrationFlowActivity$RegistrationFragmentImpl
        extends AbstractRegistrationFragment {

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(StringIds.levelup_title_registration);
    }

    @Override
    protected final void onRegistrationReceived(final String email, final Registration registration) {
        final RegistrationFlowActivity$LoginFragmentImpl loginFragment = new RegistrationFlowActivity$LoginFragmentImpl();
        loginFragment.putRegistrationArgs(new Bundle(), registration, email);

        RegistrationFlowActivity.showFragment(getActivity(), loginFragment, AbstractLoginFragment.class.getName(), true);
    }

    @Override
    protected final void onEmailSubmitted(final String email) {
        final RegistrationFlowActivity$SignUpFragmentImpl fragment = new RegistrationFlowActivity$SignUpFragmentImpl();
        fragment.putEmailArgs(new Bundle(), email);

        // The tag is the abstract sign-up class name, following the tag scheme used for every
        // screen in this flow.
        RegistrationFlowActivity.showFragment(getActivity(), fragment, AbstractSignUpFragment.class.getName(), true);
    }

}
