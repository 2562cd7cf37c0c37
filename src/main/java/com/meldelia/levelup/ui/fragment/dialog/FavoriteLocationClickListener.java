package com.meldelia.levelup.ui.fragment.dialog;

import android.content.DialogInterface;

/**
 * Reports the location picked in an {@link AbstractFavoriteLocationPickerDialogFragment} and
 * closes the dialog.
 */
final class FavoriteLocationClickListener implements DialogInterface.OnClickListener {

    /**
     * The dialog fragment holding the locations.
     */
    final AbstractFavoriteLocationPickerDialogFragment fragment;

    /**
     * @param dialogFragment the dialog fragment holding the locations.
     */
    private FavoriteLocationClickListener(
            final AbstractFavoriteLocationPickerDialogFragment dialogFragment) {
        fragment = dialogFragment;
    }

    /**
     * See {@link #FavoriteLocationClickListener(AbstractFavoriteLocationPickerDialogFragment)}.
     *
     * @param dialogFragment the dialog fragment holding the locations.
     * @param __prevent_instantiation unused
     */
    FavoriteLocationClickListener(
            final AbstractFavoriteLocationPickerDialogFragment dialogFragment,
            @SuppressWarnings("unused") final byte __prevent_instantiation) {
        this(dialogFragment);
    }

    /**
     * which is used as an index into mLocations; a position beyond the list throws from get.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The row position is taken as the index into the locations, as the dialog does for the
        // checked row.
        fragment.onLocationSelected(fragment.mLocations.get(which));
        // The choice is reported before the dialog is dismissed.
        dialog.dismiss();
    }
}
