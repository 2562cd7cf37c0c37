package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.storage.ValueCodec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the factories that build model objects from rows of the content provider's tables.
 * Columns are looked up by name, so any projection that contains the model's columns works.
 *
 * @param <T> the model type.
 */
public abstract class AbstractCursorModelFactory<T> {

    /**
     * Application context.
     */
    @NonNull
    protected final Context context;

    /**
     * @param context a context; its application context is kept.
     */
    protected AbstractCursorModelFactory(@NonNull final Context context) {
        // Holding the application context instead of the given one keeps a short-lived context,
        // such as an activity, from being retained for as long as the factory lives.
        this.context = context.getApplicationContext();
    }

    /**
     * @param cursor a cursor positioned on a row.
     * @return the model of the current row.
     */
    @NonNull
    public abstract T from(@NonNull Cursor cursor);

    /**
     * @param cursor a cursor; it is moved through all its rows, starting with the first.
     * @return the models of all rows, in cursor order.
     */
    @NonNull
    public final List<T> fromList(@NonNull final Cursor cursor) {
        final List<T> models = new ArrayList<T>(cursor.getCount());

        // moveToFirst returns false on an empty cursor, which yields an empty list. do/while is
        // used because moveToFirst has already placed the cursor on the first row. Afterwards the
        // cursor is left past the last row.
        if (cursor.moveToFirst()) {
            do {
                models.add(from(cursor));
            } while (cursor.moveToNext());
        }

        return models;
    }

    /**
     * @return the value of {@code column}, or null when it is {@code NULL}.
     */
    @Nullable
    protected static String getString(@NonNull final Cursor cursor, @NonNull final String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the projection lacks the
        // column, so a missing column fails loudly instead of reading as null.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * @return the value of {@code column}; {@code NULL} reads as 0.
     */
    protected static long getLong(@NonNull final Cursor cursor, @NonNull final String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * @return the value of {@code column}; {@code NULL} reads as 0.
     */
    protected static int getInt(@NonNull final Cursor cursor, @NonNull final String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * @return the value of {@code column}, or null when it is {@code NULL}.
     */
    @Nullable
    protected static Long getNullableLong(@NonNull final Cursor cursor,
            @NonNull final String column) {
        final int index = cursor.getColumnIndexOrThrow(column);
        // isNull is checked first because getLong alone would turn NULL into 0, which cannot be
        // told apart from a stored 0.
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    /**
     * @return the value of {@code column}, or null when it is {@code NULL}.
     */
    @Nullable
    protected static Integer getNullableInt(@NonNull final Cursor cursor,
            @NonNull final String column) {
        final int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    /**
     * @return the value of {@code column}; {@code NULL} (how the tables store an unknown
     *         coordinate) reads as {@link Double#NaN}.
     */
    protected static double getDouble(@NonNull final Cursor cursor, @NonNull final String column) {
        final int index = cursor.getColumnIndexOrThrow(column);
        // NaN is used rather than 0 because 0.0 is a valid latitude and longitude.
        return cursor.isNull(index) ? Double.NaN : cursor.getDouble(index);
    }

    /**
     * @return the boolean stored as 0 or 1 in {@code column}; {@code NULL} reads as false.
     */
    protected static boolean getBoolean(@NonNull final Cursor cursor,
            @NonNull final String column) {
        // Any non-zero value reads as true, not only 1.
        return 0 != cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * @return the amount in cents of {@code column} as money, or null when it is {@code NULL}.
     */
    @Nullable
    protected static MonetaryValue getMonetaryValue(@NonNull final Cursor cursor,
            @NonNull final String column) {
        final Long amount = getNullableLong(cursor, column);
        return null == amount ? null : new MonetaryValue(amount);
    }

    /**
     * @return the value {@link ValueCodec} encoded into {@code column}, or null when it is
     *         {@code NULL}.
     */
    @Nullable
    protected static Serializable getEncoded(@NonNull final Cursor cursor,
            @NonNull final String column) {
        final int index = cursor.getColumnIndexOrThrow(column);
        // The blob is decoded on every call. The caller casts the result, so a value of the wrong
        // type fails at that cast.
        return cursor.isNull(index) ? null : ValueCodec.decode(cursor.getBlob(index));
    }
}
