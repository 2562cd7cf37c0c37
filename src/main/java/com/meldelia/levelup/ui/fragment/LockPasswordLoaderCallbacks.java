/*
 * Loads the stored security PIN for the lock fragment from the preferences table and hands it to
 * setPin. The query selects the value column of the row whose key equals the security password
 * preference name.
 */
package com.meldelia.levelup.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;

import com.meldelia.levelup.core.storage.provider.PreferencesTable;
import com.meldelia.levelup.core.util.CursorUtils;

import java.util.Locale;

final class LockPasswordLoaderCallbacks implements android.support.v4.app.LoaderManager.LoaderCallbacks {
    final AbstractLockFragment fragment;

    private LockPasswordLoaderCallbacks(AbstractLockFragment abstractLockFragment) {
        this.fragment = abstractLockFragment;
    }

    @Override
    public final android.support.v4.content.Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        if (AbstractLockFragment.loaderId != i) {
            throw new AssertionError();
        }
        // Built from the application context, so the loader holds no reference to the activity
        // itself.
        return new android.support.v4.content.CursorLoader(this.fragment.getActivity().getApplicationContext(), PreferencesTable.getContentUri(this.fragment.getActivity().getApplicationContext()), new String[]{"value"}, String.format(Locale.US, "%s = ?", new Object[]{"key"}), new String[]{"com.meldelia.levelup.ui.storage.preference.string_security_password"}, null);
    }

    @Override
    public final void onLoadFinished(android.support.v4.content.Loader loader, Object obj) {
        int id = loader.getId();
        Cursor cursor = (Cursor) obj;
        String str = "";
        CursorUtils.dump(cursor);
        if (AbstractLockFragment.loaderId != id) {
            throw new AssertionError();
        }
        // With no matching row the PIN stays the empty string, so setPin is called either way.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Only the first row is read; getColumnIndexOrThrow throws if the value column is
            // absent.
            str = cursor.getString(cursor.getColumnIndexOrThrow("value"));
        }
        this.fragment.setPin(str);
    }

    @Override
    public final void onLoaderReset(android.support.v4.content.Loader loader) {
        if (AbstractLockFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }
    }

    LockPasswordLoaderCallbacks(AbstractLockFragment abstractLockFragment, byte b) {
        this(abstractLockFragment);
    }
}
