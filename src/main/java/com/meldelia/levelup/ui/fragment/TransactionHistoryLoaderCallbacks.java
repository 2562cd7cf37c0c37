/*
 * Loads the order history into the fragment's list and switches between the list and an empty
 * view. onCreateLoader queries every order, newest first. onLoadFinished wires the list's click
 * listener, creates the adapter once, unwraps any wrapping adapter to reach the cursor adapter and
 * swaps in the new cursor. onLoaderReset detaches that cursor again. The list is looked up in the
 * activity rather than in the fragment's view.
 */
package com.meldelia.levelup.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.meldelia.levelup.core.storage.provider.OrderColumns;
import com.meldelia.levelup.core.util.CursorUtils;

import java.util.Locale;

/** Callbacks for when the {@link AbstractTransactionHistoryFragment} loader's lifecycle events. */
/* package */final class TransactionHistoryLoaderCallbacks implements
        LoaderManager.LoaderCallbacks<Cursor> {

    /** This {@link TransactionHistoryLoaderCallbacks}'s parent fragment. */
    final AbstractTransactionHistoryFragment fragment;

    /**
     * @param parent parent fragment.
     */
    /* package */TransactionHistoryLoaderCallbacks(final AbstractTransactionHistoryFragment parent) {
        fragment = parent;
    }

    @Override
    public final Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        // The null projection and selection fetch every column of every order, sorted by
        // "created_at DESC" so the newest order comes first.
        if (AbstractTransactionHistoryFragment.loaderId == id) {
            return new CursorLoader(fragment.getActivity(),
                    OrderColumns.getContentUri(fragment.getActivity()), null,
                    null, null, String.format(Locale.US, "%s DESC", "created_at"));
        } else {
            throw new AssertionError();
        }
    }

    @Override
    public final void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        // The loader id is checked before the finishing test, so a wrong id fails even while the
        // activity is closing.
        if (AbstractTransactionHistoryFragment.loaderId == loader.getId()) {
            if (!fragment.getActivity().isFinishing()) {
                CursorUtils.dump(data);

                final ListView listView = (ListView) fragment.getActivity().findViewById(android.R.id.list);

                // The listener is set again on each load; it has no state, so replacing it is
                // harmless.
                listView.setOnItemClickListener(new ReceiptItemClickListener());

                // The adapter is created only on the first load; later loads reuse it and only
                // swap the cursor.
                if (listView.getAdapter() == null) {
                    listView.setAdapter(fragment.createAdapter());
                }

                final ListAdapter adapter = listView.getAdapter();
                final Adapter wrappedAdapter;

                // A list with header or footer views wraps its adapter, so the inner adapter is
                // taken to reach the cursor adapter.
                if (adapter instanceof WrapperListAdapter) {
                    wrappedAdapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
                } else {
                    wrappedAdapter = adapter;
                }

                // createAdapter must produce a support-library CursorAdapter, or this cast throws
                // ClassCastException.
                final android.support.v4.widget.CursorAdapter messageAdapter =
                        (android.support.v4.widget.CursorAdapter) wrappedAdapter;
                // swapCursor does not close the old cursor, which stays owned by the loader.
                messageAdapter.swapCursor(data);

                final int visibility;
                // A null cursor or a count below one counts as empty: the content is hidden and
                // the empty view shown.
                if (null == data || 1 > data.getCount()) {
                    fragment.setContentVisible(false);
                    visibility = View.VISIBLE;
                } else {
                    fragment.setContentVisible(true);
                    visibility = View.GONE;
                }

                fragment.emptyView.setVisibility(visibility);
            }
        } else {
            throw new AssertionError();
        }
    }

    @Override
    public final void onLoaderReset(final Loader<Cursor> loader) {
        if (AbstractTransactionHistoryFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }

        // The loader's cursor is about to be closed, so the adapter must stop using it.
        final android.app.Activity activity = fragment.getActivity();
        // The fragment may already be detached when the loader resets, so a missing activity or
        // list leaves nothing to detach.
        if (null != activity) {
            final ListView listView = (ListView) activity.findViewById(android.R.id.list);
            if (null != listView) {
                Adapter wrappedAdapter = listView.getAdapter();
                // The same unwrapping as in onLoadFinished is used so the cursor adapter can be
                // found behind a header or footer wrapper.
                if (wrappedAdapter instanceof WrapperListAdapter) {
                    wrappedAdapter = ((WrapperListAdapter) wrappedAdapter).getWrappedAdapter();
                }
                if (wrappedAdapter instanceof android.support.v4.widget.CursorAdapter) {
                    ((android.support.v4.widget.CursorAdapter) wrappedAdapter).swapCursor(null);
                }
            }
        }
    }
}
