package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.util.DateStrings;
import com.meldelia.levelup.core.util.DigestAlgorithm;
import com.meldelia.levelup.core.util.Digests;

import java.util.Date;

/**
 * Columns for the {@code last_updates} table.
 */
public final class LastUpdateColumns implements BaseColumns {

    /**
     * Monitor used only to serialise the first build of contentUri.
     */
    private static final Object[] lock = new Object[0];

    /**
     * Volatile so a Uri published inside the lock is fully visible to threads that read it without
     * locking.
     */
    private volatile static Uri contentUri = null;

    /**
     * @param context application context
     * @return the {@code Uri} for this content type
     */
    @NonNull
    public static Uri getContentUri(@NonNull final Context context) {

        // Double-checked lazy init: read the volatile field once, and lock only when it is still
        // null. The re-read inside the lock stops two threads from both building the Uri.
        Uri uri = contentUri;
        if (null == uri) {
            synchronized (lock) {
                uri = contentUri;
                if (null == uri) {
                    final Uri baseUri = LevelUpProvider.buildBaseUri(context);
                    uri = baseUri.buildUpon().appendPath("last_updates").build();
                    contentUri = uri;
                }
            }
        }
        return uri;
    }

    /**
     * Build a {@code ContentValues} for the given query, using the given {@code Date} as the
     * update timestamp.
     *
     * @param queryUri a {@code Uri} from the query which was just executed (this will
     *        typically be obtained from
     *        {@link android.content.ContentProvider#query(android.net.Uri, String[], String,
     *        String[], String)})
     * @param selection arg 2 of the query
     * @param selectionArgs arg 3 of the query
     * @param updateTime the time that this query was last updated from the server
     * @return a {@code ContentValues} for the resulting row
     */
    @NonNull
    public static ContentValues toContentValues(@NonNull final Uri queryUri,
            @Nullable final String selection, @Nullable final String[] selectionArgs,
            @NonNull final Date updateTime) {

        // Capacity 2 matches the two columns written below.
        final ContentValues values = new ContentValues(2);
        values.put(LastUpdateColumns.CONTENT_ID, computeContentId(queryUri, selection,
                selectionArgs));
        values.put(LastUpdateColumns.UPDATED_AT, DateStrings.format(updateTime));
        return values;
    }

    /**
     * @param baseUri the base {@code Uri} identifying the dataset
     * @param selection the arg 2 of the query which retrieved this dataset or {@code null} for
     *        no selection
     * @param selectionArgs the arg 3 of the query which retrieved this dataset or {@code null} for
     *        no selection arguments
     * @return a SHA-1 computed over the populated args
     * @see LastUpdateColumns
     */
    @NonNull
    public static String computeContentId(
            @NonNull final Uri baseUri,
            @Nullable final String selection,
            @Nullable final String[] selectionArgs) {

        // The id is the digest of the URI, selection and args joined with no separators. A null
        // selection or null args add nothing, so a null selection and an empty one give the same
        // id.
        final StringBuilder source = new StringBuilder();
        source.append(baseUri);

        if (null != selection) {
            source.append(selection);
        }

        if (null != selectionArgs) {
            for (final String s : selectionArgs) {
                source.append(s);
            }
        }

        // Identical query inputs always give the same id, so repeating a query maps to the same
        // last_updates row.
        return Digests.digest(source.toString(), DigestAlgorithm.SHA1);
    }

    /**
     * An {@link android.database.Cursor#getString(int)} column specifying the SHA-1 of the
     * request URI with query parameters.
     */
    public static final String CONTENT_ID = "content_id";

    /**
     * An {@link android.database.Cursor#getString(int)} column specifying the timestamp
     * of when the table was last updated.
     */
    public static final String UPDATED_AT = "updated_at";
}
