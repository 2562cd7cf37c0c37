/*
 * Reads the stored security password from PreferencesTable for a SecurityCheckFragment.
 * onCreateLoader selects the "value" column of the row whose key matches the security password
 * preference name. onLoadFinished stores the value, or the empty string when no row matches, in
 * mPin and then calls updateLockState. Each callback asserts that the loader id is
 * SECURITY_REQUEST_CODE.
 */
package com.meldelia.levelup.ui.activity;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;

import com.meldelia.levelup.core.storage.provider.PreferencesTable;

import java.util.Locale;

/**
 * Loads the security pin from {@link com.meldelia.levelup.core.storage.provider.PreferencesTable}.
 */
final class SecurityPasswordLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * The fragment.
     */
    final AbstractSecureLevelUpActivity$SecurityCheckFragment mFragment;

    /**
     * Constructor.
     *
     * @param fragment the fragment which owns the loader
     */
    private SecurityPasswordLoaderCallbacks(
            @NonNull final AbstractSecureLevelUpActivity$SecurityCheckFragment fragment) {
        // Private; built through the package constructor that takes a byte.
        mFragment = fragment;
    }

    /**
     * Constructor.
     *
     * @param fragment the fragment which owns the loader
     * @param unused unused
     */
    SecurityPasswordLoaderCallbacks(
            @NonNull final AbstractSecureLevelUpActivity$SecurityCheckFragment fragment,
            @SuppressWarnings("unused") final byte unused) {
        // The byte argument is ignored.
        this(fragment);
    }

    @Override
    public void onLoadFinished(@NonNull final android.support.v4.content.Loader<Cursor> loader,
            @NonNull final Cursor cursor) {
        // The whole cursor is dumped to a string on every load, which reads each of its rows.
        DatabaseUtils.dumpCursorToString(cursor);

        // SECURITY_REQUEST_CODE doubles as the loader id, and any other id is rejected.
        if (AbstractSecureLevelUpActivity$SecurityCheckFragment.SECURITY_REQUEST_CODE !=
                loader.getId()) {
            throw new AssertionError();
        }

        final String pin;

        // Only the first row is read; when no row matches, the pin is set to "" rather than left
        // null.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            pin = cursor.getString(cursor.getColumnIndexOrThrow("value"));
        } else {
            pin = "";
        }

        // mPin is assigned before updateLockState is called.
        mFragment.mPin = pin;

        mFragment.updateLockState();
    }

    @Override
    @NonNull
    public android.support.v4.content.Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        if (AbstractSecureLevelUpActivity$SecurityCheckFragment.SECURITY_REQUEST_CODE != id) {
            throw new AssertionError();
        }

        // The selection "key = ?" is built with Locale.US and bound to the preference name as a
        // parameter. getActivity() must be non-null while this runs.
        return new android.support.v4.content.CursorLoader(mFragment.getActivity().getApplicationContext(),
                PreferencesTable.getContentUri(mFragment.getActivity().getApplicationContext()),
                new String[]{
                        "value"
                },
                String.format(Locale.US, "%s = ?", "key"),
                new String[]{
                        "com.meldelia.levelup.ui.storage.preference.string_security_password"
                },
                null);
    }

    @Override
    public void onLoaderReset(@NonNull final android.support.v4.content.Loader<Cursor> loader) {
        // Only the id check is done here; there is nothing to release on reset.
        if (AbstractSecureLevelUpActivity$SecurityCheckFragment.SECURITY_REQUEST_CODE !=
                loader.getId()) {
            throw new AssertionError();
        }
    }
}
