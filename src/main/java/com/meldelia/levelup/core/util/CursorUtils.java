package com.meldelia.levelup.core.util;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * {@link Cursor} helpers.
 */
public final class CursorUtils {

    /**
     * @param cursor the cursor to describe, may be null.
     * @return the rows of {@code cursor} as text, for log messages. The cursor's position is kept.
     */
    @NonNull
    public static String dump(@Nullable final Cursor cursor) {
        return DatabaseUtils.dumpCursorToString(cursor);
    }

    /**
     * @param cursor a cursor positioned on a row.
     * @param columnName the name of the column to read.
     * @return the value of the column in the current row.
     */
    @Nullable
    public static String getString(@NonNull final Cursor cursor, @NonNull final String columnName) {
        // getColumnIndex returns -1 for a column missing from the projection, so the column must
        // be selected. A SQL NULL value comes back as null.
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    /**
     * Only static access is allowed.
     */
    private CursorUtils() {
        throw Errors.unsupported(getClass());
    }
}
