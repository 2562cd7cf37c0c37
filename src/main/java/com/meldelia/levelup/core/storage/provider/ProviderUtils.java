/*
 * Helps write rows through a ContentProvider: it puts nullable values into ContentValues, combines
 * selection clauses with their arguments, and upserts a row keyed by one or more columns. For an
 * upsert, upsertByColumns builds two batches that share one selection, one asserting exactly one
 * matching row and then updating it, the other asserting no match and then inserting, and passes
 * both to ContentProviderService.applyBatches.
 */
package com.meldelia.levelup.core.storage.provider;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.service.ContentProviderService;
import com.meldelia.levelup.core.util.FormatUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Provide utility methods.
 */
public final class ProviderUtils {

    /**
     * @param contentValues to put the money into. Nullability based on that of {@code value}.
     * @param key of the value in the {@link android.content.ContentValues}.
     * @param value to be put into the {@link android.content.ContentValues}.
     */
    public static void putMonetaryValue(
            @NonNull final ContentValues contentValues,
            @NonNull final String key, @Nullable final MonetaryValue value) {
        // A null value is stored as an explicit NULL rather than being left out, so an update
        // built from these values clears the column instead of keeping its old amount.
        if (null != value) {
            contentValues.put(key, value.getAmount());
        } else {
            contentValues.putNull(key);
        }
    }

    /**
     * Updates the row whose {@code primaryKeyColumn} matches the one in {@code values}, or
     * inserts {@code values} if there is no such row.
     *
     * @param context with which to apply the operations.
     * @param uri to be used for upserting data.
     * @param values which should be upserted.
     * @param primaryKeyColumn to be used to select entries to update.
     */
    public static void upsertByColumn(
            @NonNull final Context context,
            @NonNull final Uri uri,
            @NonNull final ContentValues values,
            @NonNull final String primaryKeyColumn) {
        // Wraps the single key column in a list so that the multi-column path handles the work.
        final List<String> selectByColumns = new ArrayList<String>();
        selectByColumns.add(primaryKeyColumn);
        upsertByColumns(context, uri, values, selectByColumns);
    }

    public static void upsertByColumns(
            @NonNull final Context context,
            @NonNull final Uri uri,
            @NonNull final ContentValues values,
            @NonNull final List<String> primaryKeyColumns) {
        // Each key column is double-quoted as an identifier, so for ["id", "merchant_id"] the
        // selection becomes "id" = ? AND "merchant_id" = ?, and a column name that is an SQL
        // keyword still parses.
        final List<String> columnPredicates = new ArrayList<String>(primaryKeyColumns.size());

        for (final String primaryKeyColumn : primaryKeyColumns) {
            final String columnPredicate =
                    FormatUtils.format("\"%s\" = ?", new Object[] {primaryKeyColumn});
            columnPredicates.add(columnPredicate);
        }

        final String assertSelection = TextUtils.join(" AND ", columnPredicates);
        // Arguments come from values in the same order as the columns; a key column missing from
        // values gives a null argument, since ContentValues.getAsString returns null for an absent
        // key.
        final String[] selectionArgs = getSelectionArgs(values, primaryKeyColumns);

        final ArrayList<ContentProviderOperation> updateOperation =
                new ArrayList<ContentProviderOperation>();
        // The assert throws OperationApplicationException when the number of matching rows is not
        // 1, which stops this batch before its update runs; the insert batch's assert expects 0
        // instead, so for a given table state at most one batch's assert can succeed.
        updateOperation.add(ContentProviderOperation.newAssertQuery(uri)
                .withExpectedCount(1)
                .withSelection(assertSelection, selectionArgs).build());
        updateOperation.add(ContentProviderOperation.newUpdate(uri)
                .withSelection(assertSelection, selectionArgs)
                .withValues(values)
                .build());

        final ArrayList<ContentProviderOperation> insertOperation =
                new ArrayList<ContentProviderOperation>();
        insertOperation.add(ContentProviderOperation.newAssertQuery(uri)
                .withExpectedCount(0)
                .withSelection(assertSelection, selectionArgs).build());
        insertOperation.add(ContentProviderOperation.newInsert(uri)
                .withValues(values)
                .build());

        ContentProviderService.applyBatches(context, uri.getAuthority(),
                updateOperation, insertOperation);
    }

    @NonNull
    private static String[] getSelectionArgs(
            @NonNull final ContentValues values,
            @NonNull final List<String> primaryKeyColumns) {

        // The array index follows the column list, so the i-th ? in the joined selection binds to
        // the value of the i-th key column.
        final int numColumns = primaryKeyColumns.size();
        final String[] selectionArgs = new String[numColumns];
        for (int i = 0; i < numColumns; i++) {
            selectionArgs[i] = values.getAsString(primaryKeyColumns.get(i));
        }
        return selectionArgs;
    }

    public static String andSelections(@Nullable final String selection1,
            @NonNull final String selection2) {

        // Both sides are wrapped in parentheses so that an OR inside either clause stays grouped:
        // "a = ? OR b = ?" with "c = ?" gives (a = ? OR b = ?) AND (c = ?).
        if (null != selection1) {
            return String.format(Locale.US, "(%s) AND (%s)", selection1, selection2);
        }

        return selection2;
    }

    public static String[] concatArgs(@Nullable final String[] args1,
            @NonNull final String... args2) {

        final String[] newArgs;

        // Copying args1 first keeps the argument order in step with andSelections, which puts
        // selection1 first; for example, ["1"] with "2", "3" gives ["1", "2", "3"].
        if (null != args1) {
            newArgs = Arrays.copyOf(args1, args1.length + args2.length);
            System.arraycopy(args2, 0, newArgs, args1.length, args2.length);
        } else {
            // With no first array, the second array itself is returned rather than a copy.
            newArgs = args2;
        }

        return newArgs;
    }

    @Deprecated
    public static void putString(
            @NonNull final ContentValues contentValues,
            @NonNull final String key, @Nullable final String value) {
        // A null value is stored as an explicit NULL entry, as in putMonetaryValue, so the key is
        // always present in the values.
        if (null != value) {
            contentValues.put(key, value);
        } else {
            contentValues.putNull(key);
        }
    }

}
