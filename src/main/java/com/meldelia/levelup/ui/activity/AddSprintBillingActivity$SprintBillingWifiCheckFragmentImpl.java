/*
 * Guards the Sprint billing form with a Wi-Fi check. When the check passes, it swaps itself out
 * for the billing fragment in the activity's content area. When the check is cancelled, it closes
 * the activity.
 */
package com.meldelia.levelup.ui.activity;

import android.app.Activity;
import android.support.v4.app.FragmentTransaction;

import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.fragment.AbstractAddSprintBillingFragment;
import com.meldelia.levelup.ui.fragment.AbstractSprintBillingWifiCheckFragment;

/**
 * Hosting Wi-Fi fragment.
 */
public final class AddSprintBillingActivity$SprintBillingWifiCheckFragmentImpl extends AbstractSprintBillingWifiCheckFragment {
    @Override
    protected void onWifiCheckPassed() {
        // Finds the fragment that was added under the Wi-Fi check tag, which is the tag the
        // activity uses when it adds this fragment.
        final AbstractSprintBillingWifiCheckFragment currentFragment = (AbstractSprintBillingWifiCheckFragment) getActivity().getSupportFragmentManager().findFragmentByTag(AbstractSprintBillingWifiCheckFragment.class.getName());
        // Remove the current fragment
        getActivity().getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_NONE)
                .remove(currentFragment)
                .commit();
        getActivity().getSupportFragmentManager().popBackStack();

        // The billing fragment goes into the same content container, tagged with the name of its
        // abstract base class.
        getActivity().getSupportFragmentManager().beginTransaction().add(ViewIds.levelup_activity_content, new AddSprintBillingActivity$AddSprintBillingFragmentImpl(), AbstractAddSprintBillingFragment.class.getName()).commit();
    }

    @Override
    protected void onWifiCheckCancelled() {
        final Activity activity = getActivity();
        // The fragment may already be detached, in which case getActivity returns null and nothing
        // is finished.
        if (activity != null) {
            activity.finish();
        }
    }
}
