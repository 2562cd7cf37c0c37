package com.meldelia.levelup.ui.fragment;

import android.support.annotation.NonNull;
import android.widget.AbsListView;

/**
 * Scroll listener of a nearby locations list: once the end of the list is visible, the fragment is asked to show
 * more locations (see {@link AbstractNearbyLocationsListFragment#expandLimit(int)}).
 */
/* package */abstract class AbstractScrollListener implements AbsListView.OnScrollListener {

    /**
     * The fragment whose list is observed.
     */
    @NonNull
    private final AbstractNearbyLocationsListFragment fragment;

    /**
     * @param fragment the fragment whose list is observed.
     */
    /* package */AbstractScrollListener(@NonNull final AbstractNearbyLocationsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // Nothing to do.
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount) {
        // An empty list asks for nothing; otherwise the count (with any footer) is passed on, and the fragment
        // decides whether it exceeds its current limit.
        if (0 != totalItemCount && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // onScroll fires repeatedly while the end stays visible, so the same count can arrive
            // many times. For example, first 5 plus 10 visible against 15 in total gives
            // expandLimit(15).
            fragment.expandLimit(totalItemCount);
        }
    }
}
