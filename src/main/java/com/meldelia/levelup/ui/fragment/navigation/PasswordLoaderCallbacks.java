/*
 * Loader callbacks that read the stored security password preference for
 * NavigationListCreateLockFragment. onCreateLoader builds a CursorLoader over the preferences
 * content URI that selects the value column for one fixed key. onLoadFinished takes the first
 * row's value, or an empty string when there are no rows, and passes it to the fragment through
 * NavigationListCreateLockFragment.access$000. All three callbacks throw AssertionError for any
 * loader id other than NavigationListCreateLockFragment.loaderId.
 */
package com.meldelia.levelup.ui.fragment.navigation;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;

import com.meldelia.levelup.core.storage.provider.PreferencesTable;
import com.meldelia.levelup.core.util.CursorUtils;
import com.meldelia.levelup.core.util.FormatUtils;

import java.util.Locale;

/**
 * The loader callbacks for {@link NavigationListCreateLockFragment}.
 */
final class PasswordLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    final NavigationListCreateLockFragment fragment;

    private PasswordLoaderCallbacks(final NavigationListCreateLockFragment passedFragment) {
        fragment = passedFragment;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    PasswordLoaderCallbacks(final NavigationListCreateLockFragment passedFragment, final byte unused) {
        this(passedFragment);
    }

    @Override
    public final void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        if (fragment.getActivity().isFinishing()) {
            return;
        }

        // CursorUtils.dump receives the cursor before the id check runs.
        CursorUtils.dump(data);
        if (NavigationListCreateLockFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }

        final String value;
        // Only the first row is read, so any further rows with the same key are ignored.
        // getColumnIndexOrThrow throws IllegalArgumentException if the value column is absent.
        if (data.getCount() > 0) {
            data.moveToFirst();
            value = FormatUtils.checkNotNull(data.getString(data.getColumnIndexOrThrow("value")));
        } else {
            value = "";
        }

        NavigationListCreateLockFragment.access$000(fragment, value);
    }

    @Override
    public final Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        if (NavigationListCreateLockFragment.loaderId != id) {
            throw new AssertionError();
        }
        // The loader is given the application context rather than the activity.
        final Context context = FormatUtils.checkNotNull(fragment.getActivity()
                .getApplicationContext());
        // The selection is the clause "key = ?", with the preference key bound as its single
        // argument. The projection holds just the value column, and there is no sort order.
        return new CursorLoader(context, PreferencesTable.getContentUri(context), new String[] {
            "value"
        }, String.format(Locale.US, "%s = ?", "key"), new String[] {
            "com.meldelia.levelup.ui.storage.preference.string_security_password"
        }, null);
    }

    @Override
    public final void onLoaderReset(final Loader<Cursor> loader) {
        if (NavigationListCreateLockFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }
    }

}
