package com.meldelia.levelup.ui.activity;

import android.support.v4.view.db;

/**
 * Changes the selected action bar navigation tab with the active page.
 */
final class RewardsPageChangeListener extends db {

    /**
     * The activity to receive page changed callbacks for.
     */
    final RewardsActivity activity;

    /**
     * The action bar to use.
     */
    final android.support.v7.a.a_2 actionBar;

    /**
     * Constructor.
     *
     * @param theActivity the activity to receive this callback
     * @param theActionBar the action bar to set tabs on
     */
    RewardsPageChangeListener(final RewardsActivity theActivity,
            final android.support.v7.a.a_2 theActionBar) {
        activity = theActivity;
        actionBar = theActionBar;
    }

    /**
     * Keeps the action bar tab in step when the user swipes pages; the position is passed through
     * unchanged.
     */
    @Override
    public final void b(final int position) {

        actionBar.a(position);
    }
}
