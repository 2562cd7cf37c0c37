package com.meldelia.levelup.core.storage.provider;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meldelia.levelup.core.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the {@code CREATE TABLE} statement of one table.
 * <p>
 * The flags of {@link #addColumn(String, ColumnType, int)} are a bit set: {@code 2} makes the
 * column {@code NOT NULL}, {@code 4} makes it {@code UNIQUE}; {@code 0} adds no constraint.
 * </p>
 */
public final class SqlTableBuilder {

    /**
     * Flag for a column that must hold a value.
     */
    private static final int FLAG_NOT_NULL = 2;

    /**
     * Flag for a column whose values must differ between rows.
     */
    private static final int FLAG_UNIQUE = 4;

    @NonNull
    private final String tableName;

    @NonNull
    private final List<String> columnDefinitions = new ArrayList<String>();

    /**
     * @param tableName name of the table to create.
     */
    public SqlTableBuilder(@NonNull final String tableName) {
        this.tableName = tableName;
    }

    /**
     * Adds an auto-incremented integer primary key column.
     *
     * @param columnName name of the column, normally {@code _id}.
     */
    public void addPrimaryKey(@NonNull final String columnName) {
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row, so ids only grow.
        columnDefinitions.add(FormatUtils.format("\"%s\" INTEGER PRIMARY KEY AUTOINCREMENT",
                columnName));
    }

    /**
     * Adds a column.
     *
     * @param columnName name of the column.
     * @param type type of the column.
     * @param flags constraint flags, see the class description.
     */
    public void addColumn(@NonNull final String columnName, @NonNull final ColumnType type,
            final int flags) {
        final StringBuilder definition = new StringBuilder();
        // The column name is double-quoted so keyword names such as key still work as column
        // names.
        definition.append('"').append(columnName).append("\" ").append(type.sqlType);

        // Flags combine as bits: 6 gives " NOT NULL UNIQUE", and 0 adds nothing. Other bits are
        // ignored.
        if (0 != (flags & FLAG_NOT_NULL)) {
            definition.append(" NOT NULL");
        }

        if (0 != (flags & FLAG_UNIQUE)) {
            definition.append(" UNIQUE");
        }

        columnDefinitions.add(definition.toString());
    }

    /**
     * @return the {@code CREATE TABLE} statement for the columns added so far.
     */
    @NonNull
    public String build() {
        // Columns appear in the order they were added. For example, _id plus key as TEXT with
        // flags 6 gives: CREATE TABLE preferences ("_id" INTEGER PRIMARY KEY AUTOINCREMENT, "key"
        // TEXT NOT NULL UNIQUE). The table name is inserted unquoted.
        return FormatUtils.format("CREATE TABLE %s (%s)", tableName,
                TextUtils.join(", ", columnDefinitions));
    }
}
