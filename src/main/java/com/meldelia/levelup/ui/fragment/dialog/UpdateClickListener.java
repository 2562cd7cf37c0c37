package com.meldelia.levelup.ui.fragment.dialog;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.meldelia.levelup.ui.StringIds;

/**
 * Opens the app's page in the store from the {@link UpdateRequiredDialogFragment}.
 */
final class UpdateClickListener implements DialogInterface.OnClickListener {

    /**
     * The store page of an app; the package name is appended.
     */
    private static final String MARKET_DETAILS_URI = "market://details?id="; //$NON-NLS-1$

    /**
     * The dialog fragment this listener belongs to.
     */
    final UpdateRequiredDialogFragment fragment;

    /**
     * @param dialogFragment the dialog fragment this listener belongs to.
     */
    UpdateClickListener(final UpdateRequiredDialogFragment dialogFragment) {
        fragment = dialogFragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(MARKET_DETAILS_URI + fragment.getActivity().getPackageName()));

        // Without a store app the user is told that nothing can open the page.
        try {
            fragment.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            Toast.makeText(fragment.getActivity(),
                    StringIds.levelup_global_application_is_not_available, Toast.LENGTH_LONG)
                    .show();
        }
    }
}
