/*
 * Counts the rows behind the OauthsTable content URI with a CursorLoader. When the load finishes,
 * a count of zero makes the fragment show its login-required state; any other count routes the
 * pending deep link. Each callback accepts only DeepLinkFragment.loaderId and throws
 * AssertionError for any other loader id.
 */
package com.meldelia.levelup.ui.fragment;

import static com.meldelia.levelup.core.util.FormatUtils.checkNotNull;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.storage.provider.OauthsTable;
import com.meldelia.levelup.core.util.CursorUtils;

/* package */final class DeepLinkCursorLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The {@link DeepLinkFragment} we set callbacks for.
     */
    /* package */final DeepLinkFragment mFragment;

    /**
     * Instantiates new deep link cursor loader callbacks.
     * 
     * @param fragment the fragment
     */
    DeepLinkCursorLoaderCallbacks(final DeepLinkFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        if (DeepLinkFragment.loaderId != id) {
            throw new AssertionError();
        }

        final Context context = checkNotNull(mFragment.getActivity().getApplicationContext());

        return new CursorLoader(context, OauthsTable.getContentUri(context),
                new String[] { "_count" }, null, null, null);
    }

    @Override
    public final void onLoaderReset(final Loader<Cursor> loader) {
        if (DeepLinkFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }
    }

    @Override
    public final void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        if (!mFragment.getActivity().isFinishing()) {
            CursorUtils.dump(data);

            if (DeepLinkFragment.loaderId != loader.getId()) {
                throw new AssertionError();
            }

            // The projection asks for only a _count column, so the count is read from the first
            // row. moveToFirst is needed before getInt because a fresh cursor sits before its
            // first row.
            data.moveToFirst();
            final int count = data.getInt(data.getColumnIndexOrThrow("_count"));

            // A count of 0 (an empty table) shows the login screen, while any positive count, for
            // example 1, routes the intent.
            if (0 == count) {
                DeepLinkFragment.showLoginRequired(mFragment);
            } else {
                DeepLinkFragment.routeIntent(mFragment);
            }
        }
    }
}
