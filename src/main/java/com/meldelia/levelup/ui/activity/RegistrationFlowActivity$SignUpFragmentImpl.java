/*
 * Sign-up screen: its title includes the app name. A submitted sign-up marks registration
 * complete, sets RESULT_OK and moves on to choosing a payment type.
 */
package com.meldelia.levelup.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.fragment.AbstractSelectPaymentTypeFragment;
import com.meldelia.levelup.ui.fragment.registration.AbstractSignUpFragment;

/**
 * SignUpFragmentImpl is the fragment that handles signing up a user.
 */
public final class RegistrationFlowActivity$SignUpFragmentImpl
        extends AbstractSignUpFragment {
    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(getString(StringIds.levelup_title_sign_up_format,
                new Object[] { getString(StringIds.app_name) }));
    }

    /**
     * registrationComplete is saved in onSaveInstanceState, so RESULT_OK is set again if the
     * activity is recreated.
     */
    @Override
    protected final void onSignUpSubmitted(final FragmentActivity activity) {
        ((RegistrationFlowActivity) activity).registrationComplete = true;
        activity.setResult(Activity.RESULT_OK);
        // Clearing the back stack keeps Back from returning to the sign-up form of an account that
        // now exists.
        RegistrationFlowActivity.showFragment(activity,
                new RegistrationFlowActivity$SelectPaymentTypeFragmentImpl(),
                AbstractSelectPaymentTypeFragment.class.getName(), false);
    }
}
