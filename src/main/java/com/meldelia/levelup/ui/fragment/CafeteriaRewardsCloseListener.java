package com.meldelia.levelup.ui.fragment;

import android.view.View;

/**
 * A close listener for {@link CafeteriaModeRewardsProgressFragment} that
 * finishes the hosting activity.
 */
/* package */final class CafeteriaRewardsCloseListener implements View.OnClickListener {
    /**
     * The parent fragment to which this close listener belongs.
     */
    /* package */final CafeteriaModeRewardsProgressFragment mFragment;

    /**
     * @param fragment the fragment that contains this close button
     */
    /* package */CafeteriaRewardsCloseListener(
            final CafeteriaModeRewardsProgressFragment fragment) {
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
