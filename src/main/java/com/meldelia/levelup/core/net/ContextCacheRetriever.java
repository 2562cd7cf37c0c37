package com.meldelia.levelup.core.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Keeps the URI of the next page of paged lists (see
 * {@link com.meldelia.levelup.core.net.request.factory.RequestFactory}), so that loading resumes
 * where it stopped. The URIs are stored in the core library's shared preferences, which are
 * cleared when the user logs out.
 */
public class ContextCacheRetriever {

    /**
     * The name of the core library's shared preferences.
     */
    private static final String PREFERENCES_NAME = "com.meldelia.levelup.core.storage_preferences";

    /**
     * The prefix of the preference keys.
     */
    private static final String KEY_PREFIX =
            "com.meldelia.levelup.core.storage.preference.string_next_page_uri_";

    /**
     * The application context, to open the preferences with.
     */
    @NonNull
    private final Context mContext;

    /**
     * @param context any context of the application; only its application context is kept.
     */
    public ContextCacheRetriever(@NonNull final Context context) {
        // Keeps the application context only, so no activity is held by this object.
        mContext = context.getApplicationContext();
    }

    /**
     * @param key the key of the list.
     * @return the stored next page URI of the list, or null if there is none.
     */
    @Nullable
    public final Uri getUri(@NonNull final String key) {
        // The prefix keeps list keys apart from other entries in the same preferences file.
        final String uri = getPreferences().getString(KEY_PREFIX + key, null);
        return null == uri ? null : Uri.parse(uri);
    }

    /**
     * @param key the key of the list.
     * @param uri the next page URI of the list, or null to remove the stored one.
     */
    public final void putUri(@NonNull final String key, @Nullable final Uri uri) {
        final SharedPreferences.Editor editor = getPreferences().edit();

        if (null == uri) {
            // Removing the key makes getUri return null for this list.
            editor.remove(KEY_PREFIX + key);
        } else {
            editor.putString(KEY_PREFIX + key, uri.toString());
        }

        // commit writes to disk synchronously, so the calling thread waits for the write.
        editor.commit();
    }

    /**
     * @return the core library's shared preferences.
     */
    @NonNull
    private SharedPreferences getPreferences() {
        // Opened on every call. Android caches SharedPreferences instances by name, so this does
        // not reload the file each time.
        return mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
