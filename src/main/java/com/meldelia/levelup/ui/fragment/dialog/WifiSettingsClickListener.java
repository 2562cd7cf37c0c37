package com.meldelia.levelup.ui.fragment.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's Wi-Fi settings from an {@link AbstractWifiSettingsDialogFragment} and tells
 * the fragment.
 */
final class WifiSettingsClickListener implements DialogInterface.OnClickListener {

    /**
     * The dialog fragment whose button this listener handles.
     */
    final AbstractWifiSettingsDialogFragment fragment;

    /**
     * @param dialogFragment the dialog fragment whose button this listener handles.
     */
    WifiSettingsClickListener(final AbstractWifiSettingsDialogFragment dialogFragment) {
        fragment = dialogFragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        fragment.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        // The fragment is told only after the settings screen was started; if starting it throws,
        // onWifiSettingsRequested is not called.
        fragment.onWifiSettingsRequested();
    }
}
