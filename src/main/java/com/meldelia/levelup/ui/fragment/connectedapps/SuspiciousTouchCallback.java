package com.meldelia.levelup.ui.fragment.connectedapps;

import android.widget.Toast;

import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.view.Resettable;

/**
 * Callback that fires when a possible click-jacking touch event has occurred.
 */
final class SuspiciousTouchCallback implements Resettable {

    /**
     * The fragment to trigger the toast against.
     */
    final PermissionsRequestFragment fragment;

    /**
     * @param permissionsRequestFragment the fragment to trigger a toast
     *            against.
     */
    SuspiciousTouchCallback(final PermissionsRequestFragment permissionsRequestFragment) {
        this.fragment = permissionsRequestFragment;
    }

    @Override
    public final void reset() {
        // Shown each time the accept button reports a suspicious touch; the message embeds the app
        // name.
        Toast.makeText(
                fragment.getActivity(),
                fragment.getString(
                        StringIds
                                .levelup_connected_apps_permissions_request_suspicious_touch_toast_format,
                        fragment.getString(StringIds.app_name)), Toast.LENGTH_LONG)
                .show();
    }
}
