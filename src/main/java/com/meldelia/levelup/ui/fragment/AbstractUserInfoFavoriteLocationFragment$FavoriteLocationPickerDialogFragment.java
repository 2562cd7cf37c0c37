package com.meldelia.levelup.ui.fragment;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.ui.fragment.dialog.AbstractFavoriteLocationPickerDialogFragment;

/**
 * The favorite location picker of {@link AbstractUserInfoFavoriteLocationFragment}. It is shown in the child
 * fragment manager of that fragment and hands the picked location back to it.
 */
public final class AbstractUserInfoFavoriteLocationFragment$FavoriteLocationPickerDialogFragment
        extends AbstractFavoriteLocationPickerDialogFragment {

    @Override
    public void onLocationSelected(final Location location) {
        final AbstractUserInfoFavoriteLocationFragment fragment =
                (AbstractUserInfoFavoriteLocationFragment) getParentFragment();
        // The parent is null when the dialog is not in a child fragment manager. A null location
        // leaves the current favorite unchanged.
        if (null != fragment && null != location) {
            fragment.onFavoriteLocationSelected(location);
        }
    }
}
