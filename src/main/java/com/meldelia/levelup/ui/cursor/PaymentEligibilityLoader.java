package com.meldelia.levelup.ui.cursor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.storage.provider.LastUpdateColumns;
import com.meldelia.levelup.core.storage.provider.PaymentTokensTable;

import java.util.Locale;

/**
 * See if the contract {@link PaymentTokensTable} contains any payment tokens;
 * return true if it does and false otherwise.
 */
public final class PaymentEligibilityLoader extends QueryLoader {

    /**
     * Single column result.
     */
    private static final String PAYMENT_ELIGIBLE_COLUMN =
            PaymentEligibilityLoader.class.getName() + ".payment_eligible";

    /**
     * Returns a single column containing a flag indicating if the content matching this query
     * exists ({@code 1}) or is known to be empty ({@code 0}); no row if neither is known.
     *
     * @param contentResolver The content resolver to use to access the content
     *            provider.
     * @param uri The URI, using the content:// scheme, for the content to
     *            retrieve.
     * @param columns A list of which columns to return. Passing null will
     *            return all columns, which is discouraged to prevent reading
     *            data from storage that isn't going to be used.
     * @param where A filter declaring which rows to return, formatted as an SQL
     *            WHERE clause (excluding the WHERE itself). Passing null will
     *            return all rows for the given URI.
     * @param whereParams
     * @param orderBy A filter declaring how to order the rows, formatted as an
     *            SQL ORDER BY clause (excluding the ORDER BY itself). Passing
     *            null will use the default sort order, which may be unordered.
     * @return {@link Cursor}.
     */
    @NonNull
    @Override
    /* package */Cursor query(@NonNull final ContentResolver contentResolver,
            @NonNull final Uri uri, @Nullable final String [] columns,
            @Nullable final String where, @Nullable final String [] whereParams,
            @Nullable final String orderBy) {

        // Both cursors start as null so the finally block can close whichever ones were opened
        // before a failure.
        Cursor dataCursor = null;
        Cursor freshCursor = null;
        final MatrixCursor result;

        try {
            // See if we have any data.
            dataCursor = super.query(contentResolver, uri, columns, where,
                    whereParams, orderBy);

            // And see if the data is considered fresh or not.
            freshCursor = contentResolver.query(LastUpdateColumns
                    .getContentUri(getContext()), null,
                    String.format(Locale.US, "%s = ?",
                            "content_id"), new String [] {
                        LastUpdateColumns.computeContentId(uri, where,
                                whereParams)
                    }, null);

            // The result is a MatrixCursor built in memory, so it can be returned after both
            // source cursors are closed.
            result = new MatrixCursor(new String [] {
                PAYMENT_ELIGIBLE_COLUMN
            });

            // Any token row gives 1; no tokens but a known fetch gives 0; neither gives an empty
            // cursor, meaning unknown.
            if (dataCursor.getCount() > 0) {
                result.newRow().add(Integer.valueOf(1));
            } else if (freshCursor.getCount() > 0) {
                result.newRow().add(Integer.valueOf(0));
            }
        } finally {
            // Both cursors are closed on every path, including when a query or getCount throws.
            if (null != dataCursor) {
                dataCursor.close();
            }

            if (null != freshCursor) {
                freshCursor.close();
            }
        }

        return result;
    }

    /**
     * Constructor.
     *
     * @param context a context.
     */
    public PaymentEligibilityLoader(@NonNull final Context context) {
        super(context, PaymentTokensTable.getContentUri(context), null, null, null);
    }

    /**
     * Returns Boolean true if the first column of the cursor holds a non-zero value, otherwise
     * false.
     *
     * @param cursor a cursor of the queried payment eligibility.
     * @return Boolean true if payment tokens exist and false otherwise.
     */
    @NonNull
    @Override
    protected Object convertCursor(@NonNull final Cursor cursor) {
        // An empty cursor or null column yields false, so "unknown" and "not eligible" both become
        // false here.
        return cursor.getCount() > 0 && !cursor.isNull(0) && 0 != cursor.getInt(0);
    }

}
