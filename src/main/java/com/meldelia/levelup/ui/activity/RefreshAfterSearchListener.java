/*
 * Rebuilds the options menu of AllLocationsListActivity each time its fragment back stack changes.
 */
package com.meldelia.levelup.ui.activity;

import android.support.annotation.NonNull;

final class RefreshAfterSearchListener implements android.support.v4.app.FragmentManager.OnBackStackChangedListener {
    final AllLocationsListActivity mActivity;

    /**
     * Constructor.
     *
     * @param activity
     *            the activity to act on
     */
    RefreshAfterSearchListener(@NonNull final AllLocationsListActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onBackStackChanged() {
        // Runs on every push and pop, so the menu is refreshed in both directions.
        mActivity.getDelegate().invalidateOptionsMenu();
    }
}
