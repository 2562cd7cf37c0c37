package com.meldelia.levelup.ui.fragment;

import com.meldelia.levelup.ui.util.LoadMoreCallback;

/**
 * Listener responsible for refreshing the Transaction history if the user scrolls down.
 */
/* package */final class TransactionHistoryRefreshListener implements LoadMoreCallback {

    /** This {@link TransactionHistoryRefreshListener}'s parent fragment. */
    final AbstractTransactionHistoryFragment fragment;

    /**
     * @param parent parent fragment
     */
    /* package */TransactionHistoryRefreshListener(final AbstractTransactionHistoryFragment parent) {
        fragment = parent;
    }

    @Override
    public final void onLoadMore() {
        // Nothing happens while refresh is disabled; a refresh already running is continued rather
        // than started again.
        if (fragment.refreshEnabled) {
            if (!fragment.refreshing) {
                fragment.startRefresh();
            } else {
                fragment.continueRefresh();
            }
        }
    }
}
