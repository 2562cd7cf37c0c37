package com.meldelia.levelup.ui.cursor;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.model.factory.cursor.OrderCursorFactory;
import com.meldelia.levelup.core.storage.provider.OrderColumns;

/**
 * Queries for a {@link com.meldelia.levelup.core.model.Order} object and returns it as a model object.
 */
public final class OrderLoader extends QueryLoader {

    /**
     * Creates a loader that queries for a {@link com.meldelia.levelup.core.model.Order} with the
     * given parameters.
     *
     * @param context this application's {@link Context}.
     * @param where the database column selection.
     * @param whereParams the selection arguments.
     */
    public OrderLoader(@NonNull final Context context,
            @Nullable final String where, @Nullable final String [] whereParams) {
        // The sort order is null, so when several rows match, which one is converted depends on
        // provider order.
        super(context, OrderColumns.getContentUri(context), where, whereParams,
                null);
    }

    /**
     * Converts the cursor into an {@link com.meldelia.levelup.core.model.Order} object.
     *
     * @param cursor cursor to get the data from.
     * @return {@link com.meldelia.levelup.core.model.Order} with the data.
     */
    @Override
    protected Object convertCursor(@NonNull final Cursor cursor) {
        // Builds one Order from the cursor, not a list, so callers should use a selection that
        // matches the intended row.
        return new OrderCursorFactory(getContext()).from(cursor);
    }

}
