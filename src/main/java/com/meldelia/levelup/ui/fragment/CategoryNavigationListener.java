/*
 * Turns action bar navigation selections into calls to the fragment's updateSelection, passing the
 * adapter's value at the chosen position along with the position itself. The fragment's boolean
 * answer is returned as whether the selection was handled.
 */
package com.meldelia.levelup.ui.fragment;

import static com.meldelia.levelup.core.util.FormatUtils.checkNotNull;

import android.support.v7.app.ActionBar;

/* package */final class CategoryNavigationListener implements ActionBar.OnNavigationListener {
    /**
     * The fragment these callbacks are for.
     */
    /* package */final CategorySelectionListFragment mFragment;

    /**
     * @param fragment the fragment these callbacks are for
     */
    /* package */CategoryNavigationListener(final CategorySelectionListFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final boolean onNavigationItemSelected(final int itemPosition, final long itemId) {
        boolean result;
        final Integer item = checkNotNull(mFragment.mAdapter).getItem(itemPosition);
        if (null == item) {
            // A null adapter item maps to -1, so a position with no value still updates the
            // selection.
            result = mFragment.updateSelection(-1, itemPosition);
        } else {
            result = mFragment.updateSelection(item.intValue(), itemPosition);
        }
        return result;
    }
}
