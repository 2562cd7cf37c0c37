package com.meldelia.levelup.core.util;

import android.support.annotation.NonNull;
import android.util.Log;

/**
 * Writes the library's messages to the system log.
 */
public final class Logger {

    /**
     * Tag of the library's log messages.
     */
    private static final String TAG = "ClientLibrary";

    /**
     * Logs a message at verbose level.
     *
     * @param message the message.
     */
    public static void log(@NonNull final String message) {
        // Every message goes out at verbose level under the one tag, so filtering the log by that
        // tag shows all library output.
        Log.v(TAG, message);
    }

    /**
     * Only static access is allowed.
     */
    private Logger() {
        // Throwing, not just being private, also stops instances made through reflection.
        throw Errors.unsupported(getClass());
    }
}
