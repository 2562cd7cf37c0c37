package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.WebLink;
import com.meldelia.levelup.core.util.Errors;

/**
 * Defines the {@code web_link} table: the web links of locations.
 */
public final class WebLinksTable implements BaseColumns {

    private static final Object[] lock = new Object[0];

    private volatile static Uri contentUri = null;

    /**
     * @param context application context
     * @return the {@code Uri} for this content type
     */
    @NonNull
    public static Uri getContentUri(@NonNull final Context context) {

        // Lazy, thread-safe init: one volatile read once the Uri exists.
        Uri uri = contentUri;
        if (null == uri) {
            synchronized (lock) {
                uri = contentUri;
                // Re-checked under the lock so the Uri is built only once.
                if (null == uri) {
                    final Uri baseUri = LevelUpProvider.buildBaseUri(context);
                    uri = baseUri.buildUpon().appendPath("web_link").build();
                    // The first caller's context fixes the Uri.
                    contentUri = uri;
                }
            }
        }
        return uri;
    }

    /**
     * @param webLink the web link to convert.
     * @param locationId the id of the location the link belongs to.
     * @return a {@code ContentValues} for {@code webLink}.
     */
    @NonNull
    public static ContentValues toContentValues(@NonNull final WebLink webLink,
            final long locationId) {
        final ContentValues values = new ContentValues(4);
        // The location id comes from the caller, not from WebLink; it ties each link row to its
        // location.
        values.put("location_id", locationId);
        values.put("web_link_type_id", webLink.getWebLinkTypeId());
        values.put("title", webLink.getTitle());
        values.put("web_url", webLink.getWebUrl());
        return values;
    }

    /**
     * Only static access is allowed.
     */
    private WebLinksTable() {
        throw Errors.unsupported(getClass());
    }
}
