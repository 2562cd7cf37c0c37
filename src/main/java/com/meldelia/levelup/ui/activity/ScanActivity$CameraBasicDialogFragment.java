/*
 * Dialog shown when the camera fails. It has only an OK button and closes the scanning activity
 * however it is dismissed.
 */
package com.meldelia.levelup.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.meldelia.levelup.ui.StringIds;

/**
 * Shows basic dialog about a camera framework error.
 */
public final class ScanActivity$CameraBasicDialogFragment extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setTitle(StringIds.app_name);
        builder.setMessage(StringIds.levelup_error_dialog_msg_camera_framework_bug);
        // A null listener means OK only dismisses the dialog, which then reaches onDismiss.
        builder.setPositiveButton(StringIds.levelup_generic_ok, null);
        return builder.create();
    }

    /**
     * Cancelling also dismisses the dialog, so every way out of it ends up here.
     */
    @Override
    public final void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // when the dialog is dismissed, finish the scanning activity.
        this.getActivity().finish();
    }
}
