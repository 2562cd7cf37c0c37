package com.meldelia.levelup.ui.fragment;

import android.view.View;

/**
 * A close listener for {@link CafeteriaModeLocationsListFragment} that finishes
 * the hosting activity.
 */
/* package */final class CafeteriaLocationsCloseListener implements View.OnClickListener {
    /**
     * The parent fragment to which this close listener belongs.
     */
    /* package */final CafeteriaModeLocationsListFragment mFragment;

    /**
     * @param fragment the fragment that contains this close button
     */
    /* package */CafeteriaLocationsCloseListener(
            final CafeteriaModeLocationsListFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Any click on this view finishes the hosting activity outright; nothing is saved or confirmed
     * first.
     */
    @Override
    public final void onClick(final View clickedView) {
        mFragment.getActivity().finish();
    }
}
