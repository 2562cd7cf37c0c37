package com.meldelia.levelup.core.storage.provider;

import android.net.Uri;
import android.support.annotation.NonNull;

/**
 * What {@link UriRouter#resolve(Uri)} found out about a content {@link Uri}: the table it
 * addresses, the table's base {@link Uri}, its MIME type and whether it names a single row.
 */
/* package */ final class RouteInfo {

    /**
     * Base {@link Uri} of the table; row {@link Uri}s are this with the row id appended.
     */
    @NonNull
    /* package */ final Uri contentUri;

    /**
     * Name of the database table.
     */
    @NonNull
    /* package */ final String table;

    /**
     * MIME type of the route, as returned by the provider's {@code getType}.
     */
    @NonNull
    /* package */ final String mimeType;

    /**
     * True if the route names one row by its {@code _id} (the last path segment).
     */
    /* package */ final boolean isSingleRow;

    /**
     * @param contentUri base {@link Uri} of the table.
     * @param table name of the database table.
     * @param mimeType MIME type of the route.
     * @param isSingleRow true if the route names a single row.
     */
    /* package */ RouteInfo(@NonNull final Uri contentUri, @NonNull final String table,
            @NonNull final String mimeType, final boolean isSingleRow) {
        // All fields are final, so an instance can be shared freely after construction.
        this.contentUri = contentUri;
        this.table = table;
        this.mimeType = mimeType;
        // When true, the last path segment is the row id, e.g. a Uri ending in /oauths/5 names row
        // 5.
        this.isSingleRow = isSingleRow;
    }
}
