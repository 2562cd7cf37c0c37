/*
 * Maps the cursor's current row to an Order by reading each column by name and handing the values,
 * in a fixed order, to Order's constructor. The method never moves the cursor, so the caller must
 * position it on a row first. The base class supplies the typed column getters.
 */
package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.Order;

/**
 * Builds {@link Order}s from rows of the {@code orders} table.
 */
public final class OrderCursorFactory extends AbstractCursorModelFactory<Order> {

    /**
     * @param context a context.
     */
    public OrderCursorFactory(@NonNull final Context context) {
        super(context);
    }

    @NonNull
    @Override
    public Order from(@NonNull final Cursor cursor) {
        // The arguments are positional and must follow Order's constructor parameter order. Many
        // neighbours share a type (runs of Strings and MonetaryValues), so a swap still compiles
        // and silently fills the wrong field. Every column named here must be in the cursor's
        // projection. The two ids use getNullableLong, while the other factories read their ids
        // with getLong.
        return new Order(getMonetaryValue(cursor, "balance_amount"),
                getString(cursor, "bundle_closed_at"),
                getString(cursor, "bundle_descriptor"),
                getMonetaryValue(cursor, "contribution_amount"),
                getString(cursor, "contribution_target_name"),
                getString(cursor, "created_at"),
                getMonetaryValue(cursor, "credit_applied_amount"),
                getMonetaryValue(cursor, "credit_earned_amount"),
                getString(cursor, "location_extended_address"),
                getString(cursor, "location_locality"),
                getString(cursor, "location_name"),
                getString(cursor, "location_postal_code"),
                getString(cursor, "location_region"),
                getString(cursor, "location_street_address"),
                getNullableLong(cursor, "location_id"),
                getNullableLong(cursor, "merchant_id"),
                getString(cursor, "merchant_name"),
                getString(cursor, "refunded_at"),
                getMonetaryValue(cursor, "spend_amount"),
                getMonetaryValue(cursor, "tip_amount"),
                getMonetaryValue(cursor, "total_amount"),
                getString(cursor, "transacted_at"),
                getString(cursor, "uuid"));
    }
}
