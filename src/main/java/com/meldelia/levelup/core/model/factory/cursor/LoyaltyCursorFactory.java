/*
 * Builds a Loyalty from one loyalties row, wrapping each of its six money columns, held as cents,
 * in a MonetaryValue.
 */
package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.Loyalty;

/**
 * Builds {@link Loyalty}s from rows of the {@code loyalties} table.
 */
public final class LoyaltyCursorFactory extends AbstractCursorModelFactory<Loyalty> {

    /**
     * @param context a context.
     */
    public LoyaltyCursorFactory(@NonNull final Context context) {
        super(context);
    }

    @NonNull
    @Override
    public Loyalty from(@NonNull final Cursor cursor) {
        // A NULL merchant_id stays null and any NULL money column gives null. A NULL orders_count
        // or progress_percentage reads as 0, and a NULL loyalty_enabled as false. Arguments are
        // positional, so their order must match Loyalty's constructor.
        return new Loyalty(getBoolean(cursor, "loyalty_enabled"),
                getNullableLong(cursor, "merchant_id"),
                getInt(cursor, "orders_count"),
                getMonetaryValue(cursor, "potential_credit_amount"),
                getInt(cursor, "progress_percentage"),
                getMonetaryValue(cursor, "savings_amount"),
                getMonetaryValue(cursor, "merchant_spend_amount"),
                getMonetaryValue(cursor, "spend_remaining_amount"),
                getMonetaryValue(cursor, "total_volume_amount"),
                getMonetaryValue(cursor, "merchant_earn_amount"));
    }
}
