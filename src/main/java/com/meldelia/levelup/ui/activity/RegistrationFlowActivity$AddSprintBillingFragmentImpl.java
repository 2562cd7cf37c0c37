/*
 * Fragment for the Sprint billing step of registration: it titles the screen and, once billing is
 * added, moves the flow to the user-info screen the activity supplies.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.fragment.AbstractAddSprintBillingFragment;
import com.meldelia.levelup.ui.fragment.AbstractUserInfoFragment;

/**
 * Fragment for adding Sprint billing during registration.
 */
public final class RegistrationFlowActivity$AddSprintBillingFragmentImpl
        extends AbstractAddSprintBillingFragment {

    /**
     * Sets the activity title once the base fragment has run onActivityCreated.
     */
    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(StringIds.levelup_title_sprint_add);
    }

    /**
     * Passing false to showFragment pops the whole back stack first, so Back from user info cannot
     * return to the billing screens.
     */
    @Override
    public final void onRegistrationComplete() {
        RegistrationFlowActivity.showFragment(getActivity(),
                ((RegistrationFlowActivity) getActivity()).createUserInfoFragment(), AbstractUserInfoFragment.class.getName(),
                false);
    }
}
