package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.orderahead.OrderAheadCartItem;
import com.meldelia.levelup.core.model.orderahead.OrderAheadOrderItem;

import java.util.List;

/**
 * Builds {@link OrderAheadCartItem}s from rows of the {@code order_ahead_order_cart_items} table.
 */
public final class OrderAheadCartItemCursorFactory
        extends AbstractCursorModelFactory<OrderAheadCartItem> {

    /**
     * @param context a context.
     */
    public OrderAheadCartItemCursorFactory(@NonNull final Context context) {
        super(context);
    }

    @NonNull
    @Override
    public OrderAheadCartItem from(@NonNull final Cursor cursor) {
        // The option ids are stored as an encoded ArrayList<Long>; see OrderAheadCartItemColumns.
        @SuppressWarnings("unchecked")
        final List<Long> optionIds = (List<Long>) getEncoded(cursor, "option_ids");

        // The unchecked cast checks only that the value is a List. Element types are not checked
        // until the IDs are used. A NULL option_ids column gives a null list, and a NULL quantity
        // reads as 0.
        final OrderAheadOrderItem orderItem = new OrderAheadOrderItem(getLong(cursor, "item_id"),
                optionIds, getInt(cursor, "quantity"), getString(cursor, "special_instructions"));

        // item_total becomes null when the column is NULL.
        return new OrderAheadCartItem(orderItem, getMonetaryValue(cursor, "item_total"));
    }
}
