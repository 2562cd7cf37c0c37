package com.meldelia.levelup.ui.fragment;

/* package */final class CategoryRestoreCallback implements android.support.v4.app.FragmentManager.OnBackStackChangedListener {
    /**
     * The fragment these callbacks are for.
     */
    /* package */final CategorySelectionListFragment mFragment;

    /**
     * @param fragment the fragment these callbacks are for
     */
    /* package */CategoryRestoreCallback(final CategorySelectionListFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Calls getActivity().supportInvalidateOptionsMenu() first, then replays the saved navigation
     * position if there is one.
     */
    @Override
    public final void onBackStackChanged() {
        mFragment.getActivity().supportInvalidateOptionsMenu();
        final int position = mFragment.mNavPosition;
        // Integer.MIN_VALUE marks that no navigation position was saved, so nothing is replayed.
        if (Integer.MIN_VALUE != position) {
            mFragment.mNavigationListener.onNavigationItemSelected(position, 0L);
        }
    }
}
