package com.meldelia.levelup.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.NonNull;

/**
 * Called when the user clicks on the 'change settings' button within
 * {@link AbstractLocationListActivity$LocationErrorDialogFragment}.
 */
final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    /**
     * The fragment.
     */
    final AbstractLocationListActivity$LocationErrorDialogFragment mFragment;

    /**
     * Constructor.
     *
     * @param fragment the fragment which can act on this button
     */
    LocationSettingsClickListener(@NonNull final
            AbstractLocationListActivity$LocationErrorDialogFragment fragment) {
        // The listener only forwards to this fragment, so the fragment must outlive the dialog
        // button.
        mFragment = fragment;
    }

    @Override
    public void onClick(@NonNull final DialogInterface dialog, final int which) {
        // Opens the system location source settings screen through the fragment rather than
        // starting the activity directly.
        mFragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

}
