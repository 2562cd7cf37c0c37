/*
 * Reads the cursor's current row into a WebLink, passing four columns by position to its
 * constructor.
 */
package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.WebLink;

/**
 * Builds {@link WebLink}s from rows of the {@code web_link} table.
 */
public final class WebLinkCursorFactory extends AbstractCursorModelFactory<WebLink> {

    /**
     * @param context a context.
     */
    public WebLinkCursorFactory(@NonNull final Context context) {
        super(context);
    }

    @NonNull
    @Override
    public WebLink from(@NonNull final Cursor cursor) {
        // The location id is read with getLong, not a nullable getter. The link type is stored as
        // an int id.
        return new WebLink(getLong(cursor, "location_id"),
                getString(cursor, "title"),
                getInt(cursor, "web_link_type_id"),
                getString(cursor, "web_url"));
    }
}
