package com.meldelia.levelup.ui.fragment;

import android.content.DialogInterface;

import com.meldelia.levelup.ui.fragment.dialog.AbstractWifiSettingsDialogFragment;

/**
 * The "turn off Wi-Fi" dialog of {@link AbstractSprintBillingWifiCheckFragment}, shown in that fragment's child
 * fragment manager. Its settings button opens the Wi-Fi settings; the check runs again when the user comes back.
 * Cancelling it (its cancel button or Back) cancels the check.
 */
public final class AbstractSprintBillingWifiCheckFragment$WifiSettingsDialogFragment
        extends AbstractWifiSettingsDialogFragment {

    @Override
    public void onWifiSettingsRequested() {
        // The settings are open; AbstractSprintBillingWifiCheckFragment checks again when it is resumed.
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // The base class reports a cancel like a settings request; here a cancel means the user declined, so it is
        // reported to the check instead. DialogFragment's own onCancel does nothing.
        final AbstractSprintBillingWifiCheckFragment fragment =
                (AbstractSprintBillingWifiCheckFragment) getParentFragment();
        // The parent is null when the dialog is not in a child fragment manager; the cancel is
        // then dropped.
        if (null != fragment) {
            fragment.onWifiDialogCancelled();
        }
    }
}
