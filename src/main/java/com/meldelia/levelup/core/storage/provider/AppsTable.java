package com.meldelia.levelup.core.storage.provider;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meldelia.levelup.core.util.Errors;
import com.meldelia.levelup.core.util.FormatUtils;

/**
 * {@code apps} table.
 */
public final class AppsTable implements BaseColumns {

    /**
     * {@link Uri} cache. We avoid the synchronized block on each call.
     */
    private static volatile Uri cachedUri = null;

    /**
     * @see #getUri(Context)
     */
    private AppsTable() {
        // Only static access is allowed; any instantiation, reflective ones included, throws.
        throw Errors.unsupported(getClass());
    }

    /**
     * Get the {@link Uri} for {@code AppsTable}.
     *
     * @param context the {@link Context}.
     * @return the {@link Uri}.
     */
    public static Uri getUri(final Context context) {
        // Same double-checked pattern as the other tables, but this one locks on the class object
        // rather than a private lock.
        Uri localReference = cachedUri;

        if (localReference == null) {
            synchronized (AppsTable.class) {
                localReference = cachedUri;

                if (localReference == null) {
                    // The built URI is normalized before caching, so every caller gets the same
                    // normalized instance.
                    localReference = FormatUtils.checkNotNull(LevelUpProvider.buildBaseUri(context)
                                                    .buildUpon()
                                                    .appendPath("apps")
                                                    .build());

                    cachedUri = localReference;
                }
            }
        }

        return localReference;
    }

}
