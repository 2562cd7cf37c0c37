package com.meldelia.levelup.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.meldelia.levelup.ui.StringIds;

/**
 * A "Location not found" dialog fragment.
 */
public final class AbstractLocationListActivity$LocationErrorDialogFragment extends DialogFragment {

    @Override
    public void onCancel(final DialogInterface dialog) {
        // Cancelling the dialog, for example with back, also finishes the activity.
        super.onCancel(dialog);
        getActivity().finish();
    }

    /**
     * @return the error dialog for this fragment.
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(StringIds.levelup_location_not_found_title);
        builder.setMessage(StringIds.levelup_location_not_found_message);
        // The positive button is handled by LocationSettingsClickListener, which is given this
        // fragment.
        builder.setPositiveButton(StringIds.levelup_location_not_found_positive_button_text,
                new LocationSettingsClickListener(this));
        return builder.create();
    }

}
