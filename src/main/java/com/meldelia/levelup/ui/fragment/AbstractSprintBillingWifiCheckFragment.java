package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meldelia.levelup.ui.R;

/**
 * Headless fragment that runs before Sprint carrier billing is linked. The carrier identifies the user's phone over
 * the mobile network, so the check passes only while the device is not connected through Wi-Fi. While it is, a
 * dialog asks the user to turn Wi-Fi off (with a button to the Wi-Fi settings); the check runs again each time the
 * screen is resumed, e.g. on the way back from the settings. Cancelling the dialog cancels the check.
 */
public abstract class AbstractSprintBillingWifiCheckFragment extends Fragment {

    /**
     * Called once the device is not using Wi-Fi, so billing can be linked.
     */
    protected abstract void onWifiCheckPassed();

    /**
     * Called when the user cancels the request to turn off Wi-Fi.
     */
    protected abstract void onWifiCheckCancelled();

    @Override
    public void onResume() {
        super.onResume();

        // Looking the dialog up by tag finds one restored after recreation, so a second dialog is
        // not shown on top of it.
        final String tag = AbstractSprintBillingWifiCheckFragment$WifiSettingsDialogFragment.class.getName();
        final AbstractSprintBillingWifiCheckFragment$WifiSettingsDialogFragment dialog =
                (AbstractSprintBillingWifiCheckFragment$WifiSettingsDialogFragment) getChildFragmentManager()
                        .findFragmentByTag(tag);

        if (isOnWifi()) {
            // A dialog already showing is left alone; every resume on Wi-Fi would otherwise add
            // another.
            if (null == dialog) {
                final AbstractSprintBillingWifiCheckFragment$WifiSettingsDialogFragment newDialog =
                        new AbstractSprintBillingWifiCheckFragment$WifiSettingsDialogFragment();
                newDialog.setArguments(new Bundle(), getText(R.string.levelup_sprint_wifi_check_title),
                        getText(R.string.levelup_sprint_wifi_check_message));
                newDialog.show(getChildFragmentManager(), tag);
            }
        } else {
            // Wi-Fi was turned off while the dialog was showing.
            if (null != dialog) {
                // Dismissing with state loss does not throw if the state has already been saved;
                // the dialog is not wanted back in either case.
                dialog.dismissAllowingStateLoss();
            }
            // This runs on every resume while the device is off Wi-Fi, so a subclass can get it
            // more than once.
            onWifiCheckPassed();
        }
    }

    /**
     * Called by the dialog when the user cancelled it.
     */
    /* package */void onWifiDialogCancelled() {
        // A cancel that arrives while the fragment is not resumed is dropped and reported nowhere.
        if (isResumed()) {
            onWifiCheckCancelled();
        }
    }

    /**
     * @return true if the device's active network connection is Wi-Fi.
     */
    private boolean isOnWifi() {
        // getActivity() is non-null here only because the sole caller is onResume.
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no network at all; that counts as not on Wi-Fi, so the check
        // passes without a connection.
        final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Only a connected Wi-Fi network counts; a Wi-Fi network that is still connecting lets the
        // check pass.
        return null != activeNetwork && activeNetwork.isConnected()
                && ConnectivityManager.TYPE_WIFI == activeNetwork.getType();
    }
}
