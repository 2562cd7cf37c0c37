package com.meldelia.levelup.ui.cursor;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.factory.cursor.OrderAheadCartItemCursorFactory;
import com.meldelia.levelup.core.storage.provider.OrderAheadCartItemColumns;

import java.util.Collections;

/**
 * Loader for Order Ahead cart items.
 */
public final class OrderAheadCartItemLoader extends QueryLoader {

    /**
     * Queries the backing store for a set of {@link OrderAheadCartItem}s.
     *
     * @param context this application's {@link Context}.
     */
    public OrderAheadCartItemLoader(@NonNull final Context context) {
        // Null selection, arguments and order mean every cart item row is loaded in provider
        // order.
        super(context, OrderAheadCartItemColumns.getContentUri(context), null, null, null);
    }

    /**
     * Returns a transformed list of {@link OrderAheadCartItem} objects.
     *
     * @param cursor a cursor of queried {@link OrderAheadCartItem} rows.
     * @return a transformed list of {@link OrderAheadCartItem} objects.
     */
    @NonNull
    @Override
    protected Object convertCursor(@NonNull final Cursor cursor) {
        // Always yields a list, empty if the cursor has no rows.
        return new OrderAheadCartItemCursorFactory(getContext()).fromList(cursor);
    }

    /**
     * @return An empty list.
     */
    @Override
    @NonNull
    protected Object getEmptyResult() {
        // The shared immutable empty list; callers must not modify it.
        return Collections.emptyList();
    }
}
