package com.meldelia.levelup.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * Changes the selected action bar navigation tab with the active page.
 */
final class RewardsPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    /**
     * The activity to receive page changed callbacks for.
     */
    final RewardsActivity activity;

    /**
     * The action bar to use.
     */
    final android.support.v7.app.ActionBar actionBar;

    /**
     * Constructor.
     *
     * @param theActivity the activity to receive this callback
     * @param theActionBar the action bar to set tabs on
     */
    RewardsPageChangeListener(final RewardsActivity theActivity,
            final android.support.v7.app.ActionBar theActionBar) {
        activity = theActivity;
        actionBar = theActionBar;
    }

    /**
     * Keeps the action bar tab in step when the user swipes pages; the position is passed through
     * unchanged.
     */
    @Override
    public final void onPageSelected(final int position) {

        actionBar.setSelectedNavigationItem(position);
    }
}
