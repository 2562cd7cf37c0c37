package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.util.Errors;

/**
 * Defines the {@code preferences} table: key-value pairs of the app's settings and state.
 */
public final class PreferencesTable implements BaseColumns {

    /**
     * A {@link android.database.Cursor#getString(int)} column holding the unique name of the
     * preference.
     */
    public static final String KEY = "key";

    /**
     * A {@link android.database.Cursor#getString(int)} column holding the value as a string. It
     * is stored encrypted, see {@link EncryptingLevelUpProvider}.
     */
    public static final String VALUE = "value";

    /**
     * @param key name of the preference.
     * @param value value of the preference.
     * @return the row of the preference.
     */
    @NonNull
    public static ContentValues toContentValues(@NonNull final String key,
            @NonNull final String value) {
        // The value is put in plain text. The provider encrypts VALUE on insert and update; KEY
        // stays plain so it can be used in selections.
        final ContentValues values = new ContentValues(2);
        values.put(KEY, key);
        values.put(VALUE, value);
        return values;
    }

    private static final Object[] lock = new Object[0];

    private volatile static Uri contentUri = null;

    /**
     * @param context application context
     * @return the {@code Uri} for this content type
     */
    @NonNull
    public static Uri getContentUri(@NonNull final Context context) {

        // Lazy, double-checked creation as in OauthsTable. The volatile field is read once without
        // locking.
        Uri uri = contentUri;
        if (null == uri) {
            synchronized (lock) {
                uri = contentUri;
                if (null == uri) {
                    final Uri baseUri = LevelUpProvider.buildBaseUri(context);
                    // "preferences" must match the resolved table name and the key of the
                    // provider's encrypted-column map, or values are stored in plain text.
                    uri = baseUri.buildUpon().appendPath("preferences").build();
                    contentUri = uri;
                }
            }
        }
        return uri;
    }

    /**
     * Only static access is allowed.
     */
    private PreferencesTable() {
        throw Errors.unsupported(getClass());
    }
}
