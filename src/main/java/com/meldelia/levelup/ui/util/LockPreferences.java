package com.meldelia.levelup.ui.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meldelia.levelup.core.storage.PreferenceUtil;
import com.meldelia.levelup.core.storage.SecurePreferences;
import com.meldelia.levelup.core.util.Errors;

/**
 * Reads and writes the settings of the PIN lock.
 */
public final class LockPreferences {

    /**
     * Preference key of the PIN that locks the app.
     */
    private static final String PREF_STRING_SECURITY_PASSWORD =
            "com.meldelia.levelup.ui.storage.preference.string_security_password"; //$NON-NLS-1$

    /**
     * @param context the context to read preferences with.
     * @return the PIN that locks the app, or null if the user set none.
     */
    @Nullable
    public static String getLockToken(@NonNull final Context context) {
        // The default null means a user who never set a PIN has no lock.
        final String pin = PreferenceUtil.getString(context, PREF_STRING_SECURITY_PASSWORD, null);

        // An empty PIN lets the user straight through, so it counts as no lock.
        if (TextUtils.isEmpty(pin)) {
            return null;
        }

        return pin;
    }

    /**
     * Stores the PIN that locks the app; the empty string turns the lock off. The write is
     * applied in the background.
     *
     * @param context the context to write preferences with.
     * @param pin the new PIN, or the empty string for none.
     */
    public static void setLockToken(@NonNull final Context context, @NonNull final String pin) {
        // The empty string is stored rather than removing the key. getLockToken reads it back as
        // no lock.
        SecurePreferences.putString(context, PREF_STRING_SECURITY_PASSWORD, pin);
    }

    /**
     * Only static access is allowed.
     */
    private LockPreferences() {
        throw Errors.unsupported(getClass());
    }
}
