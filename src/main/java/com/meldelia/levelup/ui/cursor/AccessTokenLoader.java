/*
 * Loads the stored OAuth access token: QueryLoader queries the whole OAuths table and converts the
 * first row through AccessTokenCursorFactory.
 */
package com.meldelia.levelup.ui.cursor;

import android.content.Context;
import android.database.Cursor;

import com.meldelia.levelup.core.model.factory.cursor.AccessTokenCursorFactory;
import com.meldelia.levelup.core.storage.provider.OauthsTable;

public final class AccessTokenLoader extends QueryLoader {

    public AccessTokenLoader(final Context context) {
        super(context, OauthsTable.getContentUri(context), null, null, null);
    }

    @Override
    public final Object convertCursor(final Cursor cursor) {
        // Each conversion builds a new factory on the loader's application context.
        return new AccessTokenCursorFactory(getContext()).from(cursor);
    }

}
