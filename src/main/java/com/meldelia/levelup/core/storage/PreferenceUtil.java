package com.meldelia.levelup.core.storage;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.storage.provider.PreferencesTable;
import com.meldelia.levelup.core.storage.provider.ProviderUtils;
import com.meldelia.levelup.core.util.Errors;
import com.meldelia.levelup.core.util.FormatUtils;

/**
 * Reads and writes the preferences kept in the content provider's {@code preferences} table.
 * Values are stored as strings; reads query the provider on the calling thread, writes are
 * applied in the background by {@link com.meldelia.levelup.core.service.ContentProviderService}.
 */
public final class PreferenceUtil {

    /**
     * @param context application context.
     * @param key name of the preference.
     * @param defaultValue value to return when the preference is not set.
     * @return the preference's value, or {@code defaultValue} when it is not set.
     */
    @Nullable
    public static String getString(@NonNull final Context context, @NonNull final String key,
            @Nullable final String defaultValue) {
        // The key is bound as a selection argument, so any characters in it are matched as data
        // and never parsed as SQL.
        final Cursor cursor = context.getContentResolver().query(
                PreferencesTable.getContentUri(context), new String[] { PreferencesTable.VALUE },
                FormatUtils.format("\"%s\" = ?", PreferencesTable.KEY), new String[] { key },
                null);

        // A null cursor means the provider could not answer; the preference is then treated as
        // unset.
        if (null == cursor) {
            return defaultValue;
        }

        try {
            // No row means the preference is unset. If several rows matched, only the first is
            // read.
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(PreferencesTable.VALUE));
            }
        } finally {
            // Closed in finally so the cursor is released even when getColumnIndexOrThrow throws.
            cursor.close();
        }

        return defaultValue;
    }

    /**
     * A boolean preference that was never set reads as {@code true}, as the database upgrade
     * treats it: switches such as the notifications toggle are on until the user turns them off.
     *
     * @param context application context.
     * @param key name of the preference.
     * @return the preference's value.
     */
    public static boolean getBoolean(@NonNull final Context context, @NonNull final String key) {
        final String value = getString(context, key, null);
        // Only a missing value reads as true. Any stored string other than "true" in any letter
        // case reads as false, e.g. "yes" gives false.
        return null == value || Boolean.valueOf(value);
    }

    /**
     * Stores a boolean preference as {@code "true"} or {@code "false"}.
     *
     * @param context application context.
     * @param key name of the preference.
     * @param value value of the preference.
     */
    public static void putBoolean(@NonNull final Context context, @NonNull final String key,
            final boolean value) {
        // Written by KEY, so a second put for the same key targets that key's row. getString reads
        // a single row per key.
        ProviderUtils.upsertByColumn(context, PreferencesTable.getContentUri(context),
                PreferencesTable.toContentValues(key, String.valueOf(value)),
                PreferencesTable.KEY);
    }

    /**
     * Only static access is allowed.
     */
    private PreferenceUtil() {
        // Throws even when the constructor is reached by reflection.
        throw Errors.unsupported(getClass());
    }
}
