package com.meldelia.levelup.core.storage;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.storage.provider.PreferencesTable;
import com.meldelia.levelup.core.storage.provider.ProviderUtils;
import com.meldelia.levelup.core.util.Errors;

/**
 * Writes preferences whose values must not be readable outside the app, such as the PIN and the
 * count of wrong PIN attempts. They go to the provider's {@code preferences} table, whose values
 * the provider stores encrypted; {@link PreferenceUtil#getString(Context, String, String)} reads
 * them back.
 */
public final class SecurePreferences {

    /**
     * Stores a preference. The write is applied in the background by
     * {@link com.meldelia.levelup.core.service.ContentProviderService}.
     *
     * @param context application context.
     * @param key name of the preference.
     * @param value value of the preference.
     */
    public static void putString(@NonNull final Context context, @NonNull final String key,
            @NonNull final String value) {
        // The value is passed in plain text. Encryption happens inside the provider, through the
        // same write path PreferenceUtil.putBoolean uses.
        ProviderUtils.upsertByColumn(context, PreferencesTable.getContentUri(context),
                PreferencesTable.toContentValues(key, value), PreferencesTable.KEY);
    }

    /**
     * Only static access is allowed.
     */
    private SecurePreferences() {
        // Throws even when the constructor is reached by reflection.
        throw Errors.unsupported(getClass());
    }
}
