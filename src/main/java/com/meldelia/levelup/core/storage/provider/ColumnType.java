package com.meldelia.levelup.core.storage.provider;

import android.support.annotation.NonNull;

/**
 * SQLite column types used by {@link SqlTableBuilder}.
 */
public enum ColumnType {

    /**
     * Raw bytes, e.g. values encoded by {@link com.meldelia.levelup.core.storage.ValueCodec}.
     */
    BLOB("BLOB"),

    /**
     * A boolean, which SQLite stores as the integer 0 or 1.
     */
    BOOLEAN("INTEGER"),

    /**
     * A signed integer.
     */
    INTEGER("INTEGER"),

    /**
     * A floating point number.
     */
    REAL("REAL"),

    /**
     * A string.
     */
    TEXT("TEXT");

    /**
     * The type name written into {@code CREATE TABLE}.
     */
    @NonNull
    /* package */ final String sqlType;

    /**
     * BOOLEAN and INTEGER share the SQL type INTEGER. Only the enum constant tells them apart in
     * Java code.
     */
    ColumnType(@NonNull final String sqlType) {
        this.sqlType = sqlType;
    }
}
