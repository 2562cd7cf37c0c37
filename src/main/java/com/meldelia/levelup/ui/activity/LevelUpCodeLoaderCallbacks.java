/*
 * Checks whether any OAuth rows are stored, to decide what LevelUpCodeActivity shows.
 * onCreateLoader queries only the "_count" column of OauthsTable. onLoadFinished then either opens
 * the logged-out landing screen for a result or starts a LevelUpCodeRefreshTask on ALT_LOADER_ID.
 * Every callback asserts that it serves LevelUpCodeActivity.LOADER_ID.
 */
package com.meldelia.levelup.ui.activity;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;

import com.meldelia.levelup.core.storage.provider.OauthsTable;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.util.IntentFactory;
import com.meldelia.levelup.ui.util.ActivityRequestCode;

/**
 * Initializes the default payment token.
 */
final class LevelUpCodeLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The activity.
     */
    @NonNull
    final LevelUpCodeActivity mActivity;

    /**
     * Constructor.
     *
     * @param activity the activity which owns the loader
     */
    private LevelUpCodeLoaderCallbacks(@NonNull final LevelUpCodeActivity activity) {
        // Private so that instances come only from the package constructor below.
        mActivity = activity;
    }

    /**
     * Constructor.
     *
     * @param activity the activity which owns the loader
     * @param unused unused
     */
    LevelUpCodeLoaderCallbacks(@NonNull final LevelUpCodeActivity activity,
            @SuppressWarnings("unused") final byte unused) {
        // The byte argument is ignored; this only forwards to the private constructor.
        this(activity);
    }

    @Override
    public void onLoadFinished(@NonNull final android.support.v4.content.Loader<Cursor> loader, final Cursor cursor) {
        // Results that arrive while the activity is finishing are ignored, so no activity is
        // started from a closing screen.
        if (mActivity.isFinishing()) {
            return;
        }

        DatabaseUtils.dumpCursorToString(cursor);

        // This callback is registered for LOADER_ID only, so any other id is a programming error
        // and fails fast.
        if (LevelUpCodeActivity.LOADER_ID != loader.getId()) {
            throw new AssertionError();
        }

        // A null cursor leaves the screen unchanged.
        if (null != cursor) {
            // The count query returns one row, which moveToFirst positions on before the read.
            cursor.moveToFirst();

            // A count of 0 sends the user to the logged-out landing screen; any non-zero count,
            // such as 2, starts the token refresh.
            final boolean hasAccessTokens =
                    cursor.getInt(cursor.getColumnIndexOrThrow("_count")) != 0;
            if (!hasAccessTokens) {
                // The user is logged out, or hasn't authenticated yet.
                mActivity.startActivityForResult(IntentFactory.createIntent(
                                mActivity, StringIds.levelup_activity_logged_out_landing),
                        ActivityRequestCode.LOGGED_OUT_LANDING.requestCode);
            } else {
                // The activity is passed both as the refresh target and as the host activity, and
                // the task runs under ALT_LOADER_ID so it does not collide with this loader.
                final LevelUpCodeRefreshTask refreshTask =
                        new LevelUpCodeRefreshTask(mActivity, mActivity,
                                LevelUpCodeActivity.ALT_LOADER_ID);
                // restartLoader discards any earlier loader with the same id, so each OAuth result
                // starts a fresh token load.
                mActivity.getSupportLoaderManager().restartLoader(LevelUpCodeActivity.ALT_LOADER_ID, null, refreshTask);
            }
        }
    }

    @NonNull
    @Override
    public android.support.v4.content.Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        // Rejects any id other than LOADER_ID.
        if (LevelUpCodeActivity.LOADER_ID != id) {
            throw new AssertionError();
        }

        // The application context keeps the loader from holding the activity; the projection asks
        // only for the row count.
        return new android.support.v4.content.CursorLoader(mActivity.getApplicationContext(),
                OauthsTable.getContentUri(mActivity.getApplicationContext()),
                new String[]{
                        "_count"
                },
                null,
                null,
                null);
    }

    @Override
    public void onLoaderReset(@NonNull final android.support.v4.content.Loader<Cursor> loader) {
        // There is no cursor to release here; only the id is checked.
        if (LevelUpCodeActivity.LOADER_ID != loader.getId()) {
            throw new AssertionError();
        }
    }
}
