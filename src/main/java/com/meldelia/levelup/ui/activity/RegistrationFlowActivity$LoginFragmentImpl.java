/*
 * Login screen for an e-mail reached from the registration screen. A submitted login ends the
 * activity with RESULT_OK, and the secondary action opens the forgot-password activity with the
 * entered e-mail.
 */
package com.meldelia.levelup.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.fragment.registration.AbstractLoginFragment;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Fragment for logging in an existing user during registration.
 */
public final class RegistrationFlowActivity$LoginFragmentImpl extends AbstractLoginFragment {

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(StringIds.levelup_title_login);
    }

    @Override
    protected final void onLoginSubmitted(final FragmentActivity activity) {
        // The result is set before finish so the caller receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public final void onSecondaryActionClicked(final FragmentActivity activity, final String email) {
        final Intent intent = IntentFactory.createIntent(activity, StringIds.levelup_activity_forgot_password);
        ForgotPasswordActivity.putEmailExtra(intent, email);
        // Started from the fragment without finishing the activity, so Back from the
        // forgot-password screen returns to this login form.
        startActivity(intent);
    }

}
