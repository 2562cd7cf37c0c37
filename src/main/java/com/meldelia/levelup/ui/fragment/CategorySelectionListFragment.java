package com.meldelia.levelup.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Headless fragment of {@link com.meldelia.levelup.ui.activity.AllLocationsListActivity} that filters the locations
 * by category: the stored categories are offered as list navigation in the action bar, and the chosen one is passed
 * to the list or map fragment shown in the activity. The choice is passed again when the back stack changes, e.g.
 * when the map is closed.
 */
public final class CategorySelectionListFragment extends AbstractCategorySelectionFragment {

    /**
     * The categories shown in the action bar, or null before they are loaded.
     */
    @Nullable
    /* package */CategoryNavigationAdapter mAdapter;

    /**
     * Passes the choice in the action bar on.
     */
    /* package */final ActionBar.OnNavigationListener mNavigationListener = new CategoryNavigationListener(this);

    /**
     * Passes the choice on again after a back stack change.
     */
    private final CategoryRestoreCallback restoreCallback = new CategoryRestoreCallback(this);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added in onCreate and removed in onDestroy, so the manager never keeps a listener for a
        // destroyed fragment.
        getFragmentManager().addOnBackStackChangedListener(restoreCallback);
    }

    @Override
    public void onDestroy() {
        getFragmentManager().removeOnBackStackChangedListener(restoreCallback);

        super.onDestroy();
    }

    @Override
    protected void onCategoriesLoaded(final Cursor cursor) {
        // The host must be an AppCompatActivity, or the cast fails.
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Without an action bar the categories are not offered at all.
        if (null == actionBar) {
            return;
        }

        // One adapter is kept across reloads; only its data changes.
        if (null == mAdapter) {
            mAdapter = new CategoryNavigationAdapter(actionBar.getThemedContext());
        }
        mAdapter.setCategories(cursor);

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        actionBar.setListNavigationCallbacks(mAdapter, mNavigationListener);

        // The saved choice is selected again, e.g. after a rotation.
        if (Integer.MIN_VALUE != mNavPosition && mNavPosition < mAdapter.getCount()) {
            actionBar.setSelectedNavigationItem(mNavPosition);
        }
    }

    @Override
    protected void onDataReset() {
        if (null != mAdapter) {
            // Cleared down to the "all" row; the adapter stays in the action bar.
            mAdapter.setCategories(null);
        }
    }
}
