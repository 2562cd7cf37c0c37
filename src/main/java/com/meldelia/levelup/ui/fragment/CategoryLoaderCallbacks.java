/*
 * Loads every row of the categories table through a CursorLoader, sorted by name in ascending
 * order, and passes the cursor to the category selection fragment. A loader reset tells the
 * fragment to drop its data.
 */
package com.meldelia.levelup.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;

import com.meldelia.levelup.core.storage.provider.CategoriesTable;
import com.meldelia.levelup.core.util.FormatUtils;

/**
 * CategoryLoaderCallbacks for an {@link AbstractCategorySelectionFragment}.
 */
final class CategoryLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The fragment we're attached to.
     */
    final AbstractCategorySelectionFragment fragment;

    /**
     * @param f the {@link AbstractCategorySelectionFragment} who owns this.
     */
    /* package */CategoryLoaderCallbacks(final AbstractCategorySelectionFragment f) {
        this.fragment = f;
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        if (AbstractCategorySelectionFragment.loaderId != id) {
            throw new AssertionError();
        }

        // A null projection, selection and selection arguments select all columns of all rows. The
        // activity is null-checked before the table URI is built.
        final android.support.v4.content.CursorLoader loader =
                new android.support.v4.content.CursorLoader(fragment.getActivity(), CategoriesTable.getUri(
                        FormatUtils.checkNotNull(fragment.getActivity())), null, null, null,
                        "name ASC");

        return loader;
    }

    /**
     * Unlike onCreateLoader, neither this method nor onLoadFinished compares the loader id. They
     * only null-check the loader.
     */
    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
        FormatUtils.checkNotNull(loader);
        fragment.onDataReset();
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        FormatUtils.checkNotNull(loader);
        // The cursor is null-checked before it reaches the fragment.
        fragment.onCategoriesLoaded(FormatUtils.checkNotNull(data));
    }
}
