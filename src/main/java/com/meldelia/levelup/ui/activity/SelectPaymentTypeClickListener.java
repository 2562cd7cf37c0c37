package com.meldelia.levelup.ui.activity;

import android.view.View;

import com.meldelia.levelup.ui.fragment.AbstractUserInfoFragment;

/**
 * Click Listener for the SelectPaymentTypeFragmentImpl.
 */
final class SelectPaymentTypeClickListener implements View.OnClickListener {

    /**
     * Fragment to associate this click listener with.
     */
    final RegistrationFlowActivity$SelectPaymentTypeFragmentImpl fragment;

    /**
     * Constructor.
     *
     * @param theFragment The SelectPaymentTypeFragmentImpl this listener will be
     *        associated with.
     */
    SelectPaymentTypeClickListener(final RegistrationFlowActivity$SelectPaymentTypeFragmentImpl theFragment) {
        fragment = theFragment;
    }

    /**
     * The host must be a RegistrationFlowActivity; the cast throws otherwise.
     */
    @Override
    public final void onClick(final View v) {
        /* Show the user info fragment. */
        final RegistrationFlowActivity activity = (RegistrationFlowActivity) fragment.getActivity();
        // Replaces the payment-type screen with the user info fragment in the activity's
        // container.
        RegistrationFlowActivity.showFragment(fragment.getActivity(), activity.createUserInfoFragment(),
                AbstractUserInfoFragment.class.getName(), false);
    }
}
