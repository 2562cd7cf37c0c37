package com.meldelia.levelup.ui.fragment.dialog;

import android.content.DialogInterface;

/**
 * Reports the expiration date chosen in the number pickers of an
 * {@link AbstractExpirationDatePickerDialogFragment} when the user confirms it.
 */
final class ExpirationConfirmListener implements DialogInterface.OnClickListener {

    /**
     * The dialog fragment holding the pickers.
     */
    final AbstractExpirationDatePickerDialogFragment fragment;

    /**
     * @param dialogFragment the dialog fragment holding the pickers.
     */
    ExpirationConfirmListener(final AbstractExpirationDatePickerDialogFragment dialogFragment) {
        fragment = dialogFragment;
    }

    /**
     * Year first, then month, matching onExpirationDateSet; both are int, so swapping them would
     * still compile.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The month picker runs from 1 to 12, so its value is already the one-based month.
        fragment.onExpirationDateSet(fragment.mYearPicker.getValue(),
                fragment.mMonthPicker.getValue());
    }
}
