package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meldelia.levelup.core.model.Category;
import com.meldelia.levelup.core.util.FormatUtils;

/**
 * {@link com.meldelia.levelup.core.model.Category} table.
 */
public final class CategoriesTable implements BaseColumns {
    /**
     * Lock for URI initialization.
     */
    private static final Object[] LOCK = new Object[] {};

    /**
     * {@link android.net.Uri} cache. We avoid the synchronized block on each call.
     */
    private static volatile Uri cachedUri = null;

    /**
     * Get the {@link android.net.Uri} for the {@code categories} table.
     *
     * @param context the {@link android.content.Context}.
     * @return the {@link android.net.Uri} for the {@code categories} table.
     */
    public static Uri getUri(final Context context) {
        // Read the cached URI once so the null check and the return see the same value.
        Uri localReference = cachedUri;

        if (localReference == null) {
            synchronized (LOCK) {
                // Another thread may have filled the cache while this one waited for the lock.
                localReference = cachedUri;

                if (localReference == null) {
                    // Guarded by `synchronized` on `LOCK`.
                    localReference = FormatUtils.checkNotNull(LevelUpProvider.buildBaseUri(context)
                                                          .buildUpon()
                                                          .appendPath("categories").build());
                    // Assign the cache only after normalization, so no caller ever sees a
                    // half-built URI.
                    cachedUri = localReference;
                }
            }
        }

        return localReference;
    }

    /**
     * Convert a {@link com.meldelia.levelup.core.model.Category} to a set of column values.
     *
     * @param category the {@link com.meldelia.levelup.core.model.Category}.
     * @return the {@link android.content.ContentValues} for the {@link com.meldelia.levelup.core.model.Category}.
     */
    public static ContentValues toContentValues(final Category category) {
        // No null check here: a null category throws a NullPointerException at the first getter.
        final ContentValues values = new ContentValues();
        values.put("id", category.getId());
        values.put("name", category.getName());
        return values;
    }
}
