package com.meldelia.levelup.ui.util;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.storage.provider.OauthsTable;
import com.meldelia.levelup.core.util.Errors;

/**
 * Reads the session of the logged-in user.
 */
public final class SessionPreferences {

    /**
     * @param context the context to query the provider with.
     * @return the access token of the logged-in user, or null if no user is logged in.
     */
    @Nullable
    public static String getSessionToken(@NonNull final Context context) {
        final Cursor cursor = context.getContentResolver().query(
                OauthsTable.getContentUri(context), new String[] { OauthsTable.OAUTH_TOKEN }, null,
                null, null);

        // query may return null, for example when the provider is unavailable. That counts as
        // logged out.
        if (null == cursor) {
            return null;
        }

        try {
            // Only the first row is read. No rows means no user is logged in.
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(OauthsTable.OAUTH_TOKEN));
            }

            return null;
        } finally {
            // Closing in finally releases the cursor on every return path and on exceptions.
            cursor.close();
        }
    }

    /**
     * Only static access is allowed.
     */
    private SessionPreferences() {
        throw Errors.unsupported(getClass());
    }
}
