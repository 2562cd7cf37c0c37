package com.meldelia.levelup.ui.fragment.dialog;

import android.content.DialogInterface;

/**
 * Reports the gender picked in an {@link AbstractGenderPickerDialogFragment} and closes the
 * dialog.
 */
final class GenderClickListener implements DialogInterface.OnClickListener {

    /**
     * The dialog fragment holding the gender labels.
     */
    final AbstractGenderPickerDialogFragment fragment;

    /**
     * @param dialogFragment the dialog fragment holding the gender labels.
     */
    private GenderClickListener(final AbstractGenderPickerDialogFragment dialogFragment) {
        fragment = dialogFragment;
    }

    /**
     * See {@link #GenderClickListener(AbstractGenderPickerDialogFragment)}.
     *
     * @param dialogFragment the dialog fragment holding the gender labels.
     * @param __prevent_instantiation unused
     */
    GenderClickListener(final AbstractGenderPickerDialogFragment dialogFragment,
            @SuppressWarnings("unused") final byte __prevent_instantiation) {
        this(dialogFragment);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // which indexes mGenderLabels directly, so the labels must be in the order of the dialog's
        // rows; an out-of-range position throws.
        fragment.onGenderSelected(fragment.mGenderLabels[which]);
        // The label text, not its position, is passed on.
        dialog.dismiss();
    }
}
