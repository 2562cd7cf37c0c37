package com.meldelia.levelup.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.storage.provider.OrderColumns;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.LoadMoreCallback;

/**
 * Shows the user's past orders from the {@code orders} table, newest first; a row opens its receipt. The orders are
 * refreshed page by page from {@code GET v15/orders} (answered with {@code [{"order": {...}}, ...]}, the next page
 * named in the {@code Link} header): the first page when the screen is first shown, each further page when the
 * list is scrolled to its end, until the server names no next page. Subclasses supply the list adapter.
 */
public abstract class AbstractTransactionHistoryFragment extends AbstractContentFragment {

    /**
     * The loader id of the stored orders.
     */
    /* package */static final int loaderId = IdGenerator.nextId();

    /**
     * Saved state key for {@link #refreshEnabled}.
     */
    private static final String KEY_REFRESH_ENABLED = ClassKeyFactory.getStateKey(
            AbstractTransactionHistoryFragment.class, "refreshEnabled"); //$NON-NLS-1$

    /**
     * Saved state key for {@link #refreshing}.
     */
    private static final String KEY_REFRESHING = ClassKeyFactory.getStateKey(
            AbstractTransactionHistoryFragment.class, "refreshing"); //$NON-NLS-1$

    /**
     * Saved state key for {@link #pagingCallback}.
     */
    private static final String KEY_PAGING_CALLBACK = ClassKeyFactory.getStateKey(
            AbstractTransactionHistoryFragment.class, "pagingCallback"); //$NON-NLS-1$

    /**
     * Told when the list is scrolled to its end.
     */
    /* package */final LoadMoreCallback loadMoreCallback = new TransactionHistoryRefreshListener(this);

    /**
     * Shown while there are no orders.
     */
    /* package */View emptyView;

    /**
     * False once the last page has been received; scrolling to the end then requests nothing.
     */
    /* package */boolean refreshEnabled = true;

    /**
     * True once the refresh has started; further pages then continue it.
     */
    /* package */boolean refreshing;

    /**
     * The paging state of the refresh, or null before it has started.
     */
    @Nullable
    private AbstractTransactionHistoryFragment$OrderPagingCallback pagingCallback;

    /**
     * @return the adapter of the order list; it must be a {@link android.support.v4.widget.CursorAdapter} over rows
     *         of the {@code orders} table.
     */
    protected abstract ListAdapter createAdapter();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The refresh starts only on a first creation. After recreation, the saved flags and
        // paging state carry on, so page one is not fetched again.
        if (null != savedInstanceState) {
            // The default is true, so a state without the key still allows loading.
            refreshEnabled = savedInstanceState.getBoolean(KEY_REFRESH_ENABLED, true);
            refreshing = savedInstanceState.getBoolean(KEY_REFRESHING);
            // This is null if the refresh never started. continueRefresh then starts it.
            pagingCallback = savedInstanceState.getParcelable(KEY_PAGING_CALLBACK);
        } else {
            startRefresh();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.levelup_fragment_transaction_history, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emptyView = view.findViewById(R.id.levelup_transaction_history_empty);
        ((ListView) view.findViewById(android.R.id.list))
                .setOnScrollListener(new TransactionHistoryScrollListener(this));

        // The list starts hidden, before any stored orders have been loaded.
        setContentVisible(false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initLoader reuses an existing loader with this id, so a recreated fragment keeps its
        // cursor.
        getLoaderManager().initLoader(loaderId, null, new TransactionHistoryLoaderCallbacks(this));
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(KEY_REFRESH_ENABLED, refreshEnabled);
        outState.putBoolean(KEY_REFRESHING, refreshing);
        // This is saved even while a page runs. continueRefresh then prefers the running worker's
        // callback over the restored copy.
        outState.putParcelable(KEY_PAGING_CALLBACK, pagingCallback);
    }

    /**
     * Requests the first page of orders.
     */
    /* package */void startRefresh() {
        refreshing = true;
        // A new paging callback has no next-page link yet, so every call begins at page one.
        pagingCallback = new AbstractTransactionHistoryFragment$OrderPagingCallback(
                new AbstractTransactionHistoryFragment$OrderListCallback());
        LevelUpWorkerFragment.startRequest(getFragmentManager(),
                new LevelUpRequest(getActivity(), HttpMethod.GET, "v15", "orders", null, null, //$NON-NLS-1$ //$NON-NLS-2$
                        new AccessTokenCacheRetriever()),
                pagingCallback, OrderColumns.getContentUri(getActivity()), null, null);
    }

    /**
     * Requests the next page of orders, unless a page is still being loaded. Once the last page has been received,
     * the refresh is over.
     */
    /* package */void continueRefresh() {
        // The paging callback's class name is the worker tag, so a running page is found by it.
        final LevelUpWorkerFragment<?> runningPage = (LevelUpWorkerFragment<?>) getFragmentManager()
                .findFragmentByTag(AbstractTransactionHistoryFragment$OrderPagingCallback.class.getName());
        // Only one page is requested at a time. Further scrolls to the end while a page loads send
        // nothing.
        if (null != runningPage) {
            // The running page updates this callback; after a recreation it is not the restored copy.
            pagingCallback = (AbstractTransactionHistoryFragment$OrderPagingCallback) runningPage.getCallback();
            return;
        }

        if (null == pagingCallback) {
            startRefresh();
            return;
        }

        final Uri nextPageUri = pagingCallback.nextPageUri;
        // With no link but hasMore still true, nothing is sent and refreshEnabled stays true. A
        // later scroll to the end then tries again.
        if (null != nextPageUri) {
            LevelUpWorkerFragment.startRequest(getFragmentManager(),
                    new LevelUpRequest(HttpMethod.GET, nextPageUri, null, new AccessTokenCacheRetriever()),
                    pagingCallback);
        } else if (!pagingCallback.hasMore) {
            // This flag is saved, so it stays false across recreation.
            refreshEnabled = false;
        }
    }
}
