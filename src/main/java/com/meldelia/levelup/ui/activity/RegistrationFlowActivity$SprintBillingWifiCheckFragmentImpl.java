package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.fragment.AbstractAddSprintBillingFragment;
import com.meldelia.levelup.ui.fragment.AbstractSprintBillingWifiCheckFragment;

/**
 * Fragment for the Wi-Fi check before adding Sprint billing during
 * registration.
 */
public final class RegistrationFlowActivity$SprintBillingWifiCheckFragmentImpl
        extends AbstractSprintBillingWifiCheckFragment {

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(StringIds.levelup_title_sprint_add);
    }

    @Override
    protected final void onWifiCheckPassed() {
        // Removes the Wi-Fi check screen and runs popBackStack() on the fragment manager before
        // adding billing, so billing replaces the check instead of stacking on it.
        final AbstractSprintBillingWifiCheckFragment fragment = (AbstractSprintBillingWifiCheckFragment) getActivity().getSupportFragmentManager()
                .findFragmentByTag(AbstractSprintBillingWifiCheckFragment.class.getName());

        getActivity().getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_NONE).remove(fragment).commit();
        getActivity().getSupportFragmentManager().popBackStack();

        RegistrationFlowActivity.showFragment(getActivity(), new RegistrationFlowActivity$AddSprintBillingFragmentImpl(),
                AbstractAddSprintBillingFragment.class.getName(), true);
    }

    @Override
    protected final void onWifiCheckCancelled() {
        // getFragmentManager() may be null when the fragment is no longer attached.
        if (null != getFragmentManager()) {
            getFragmentManager().popBackStack();
        }
    }
}
