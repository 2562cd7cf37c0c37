/*
 * Builds an AccessToken from one oauths row, reading the token, merchant and user columns through
 * the base class's name-based helpers, one row at a time or many through the inherited fromList.
 */
package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.AccessToken;
import com.meldelia.levelup.core.storage.provider.OauthsTable;

/**
 * Builds {@link AccessToken}s from rows of the {@code oauths} table.
 */
public final class AccessTokenCursorFactory extends AbstractCursorModelFactory<AccessToken> {

    /**
     * @param context a context.
     */
    public AccessTokenCursorFactory(@NonNull final Context context) {
        super(context);
    }

    @NonNull
    @Override
    public AccessToken from(@NonNull final Cursor cursor) {
        // A NULL merchant_id stays null, but a NULL user_id reads as 0; a projection without one
        // of these columns makes getColumnIndexOrThrow throw IllegalArgumentException.
        return new AccessToken(getString(cursor, OauthsTable.OAUTH_TOKEN),
                getNullableLong(cursor, OauthsTable.MERCHANT_ID),
                getLong(cursor, OauthsTable.USER_ID));
    }
}
