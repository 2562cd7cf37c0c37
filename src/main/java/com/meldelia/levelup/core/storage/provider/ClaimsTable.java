package com.meldelia.levelup.core.storage.provider;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Claims table.
 */
public final class ClaimsTable implements BaseColumns {

    /**
     * Lock for URI initialization.
     */
    private static final Object[] LOCK = new Object[] {};

    /**
     * {@link Uri} cache. We avoid the synchronized block on each call.
     */
    private static volatile Uri cachedUri = null;

    /**
     * @return the {@link Uri} for the {@code claims} table.
     */
    public static Uri getUri(final Context context) {
        // Lock-free return once the URI has been cached.
        Uri localReference = cachedUri;

        if (localReference == null) {
            synchronized (LOCK) {
                // A second check under the lock covers a thread that published the URI while this
                // one waited.
                localReference = cachedUri;

                if (localReference == null) {
                    // Guarded by `synchronized` on `LOCK`.
                    localReference = LevelUpProvider.buildBaseUri(context)
                                                    .buildUpon()
                                                    .appendPath("claims")
                                                    .build();

                    // The volatile write makes the built URI visible to readers that never take
                    // the lock.
                    cachedUri = localReference;
                }
            }
        }

        return localReference;
    }
}
