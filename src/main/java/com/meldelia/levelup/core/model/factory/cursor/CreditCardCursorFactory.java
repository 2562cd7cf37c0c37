/*
 * Builds a CreditCard from one credit_cards row, reading bin and last_4 as strings, the expiration
 * month and year as ints, and debit and promoted from 0/1 columns.
 */
package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.CreditCard;

/**
 * Builds {@link CreditCard}s from rows of the {@code credit_cards} table.
 */
public final class CreditCardCursorFactory extends AbstractCursorModelFactory<CreditCard> {

    /**
     * @param context a context.
     */
    public CreditCardCursorFactory(@NonNull final Context context) {
        super(context);
    }

    @NonNull
    @Override
    public CreditCard from(@NonNull final Cursor cursor) {
        // A NULL expiration_month or expiration_year reads as 0 rather than null, and a NULL debit
        // or promoted reads as false, so these cannot be told apart from stored zeros.
        return new CreditCard(getString(cursor, "bin"),
                getBoolean(cursor, "debit"),
                getString(cursor, "description"),
                getInt(cursor, "expiration_month"),
                getInt(cursor, "expiration_year"),
                getLong(cursor, "id"),
                getString(cursor, "last_4"),
                getBoolean(cursor, "promoted"),
                getString(cursor, "type"));
    }
}
