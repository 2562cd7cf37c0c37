package com.meldelia.levelup.ui.fragment;

import android.widget.AbsListView;

import com.meldelia.levelup.ui.util.LoadMoreCallback;

/**
 * Scroll listener that asks for more items once the end of the list is reached.
 */
/* package */final class TransactionHistoryScrollListener implements AbsListView.OnScrollListener {

    /** The parent fragment. */
    final AbstractTransactionHistoryFragment fragment;

    /**
     * @param history the parent fragment.
     */
    /* package */TransactionHistoryScrollListener(final AbstractTransactionHistoryFragment history) {
        fragment = history;
    }

    @Override
    public final void onScrollStateChanged(final AbsListView netscapeCanIHazHomeURLPeeps,
            final int i) {
    }

    @Override
    public final void onScroll(final AbsListView view, final int firstVisibleItem,
            final int visibleItemCount, final int totalItemCount) {
        final LoadMoreCallback callback = fragment.loadMoreCallback;

        // An empty list never asks for more, so no load is triggered before data arrives.
        if (0 != totalItemCount) {
            // This is true once the last item is visible, e.g. first 5 plus 6 visible equals a
            // total of 11.
            final boolean moreExistToDisplay =
                    firstVisibleItem + visibleItemCount >= totalItemCount;

            if (moreExistToDisplay) {
                callback.onLoadMore();
            }
        }
    }
}
