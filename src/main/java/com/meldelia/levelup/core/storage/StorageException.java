package com.meldelia.levelup.core.storage;

import android.support.annotation.NonNull;

/**
 * Thrown when a value held by the library's local storage cannot be read or written.
 */
public class StorageException extends Exception {

    private static final long serialVersionUID = -2281638462418034907L;

    /**
     * @param message the detail message.
     * @param cause the underlying failure.
     */
    public StorageException(@NonNull final String message, @NonNull final Throwable cause) {
        // Checked, so callers must handle storage failures; the cause carries the underlying
        // error.
        super(message, cause);
    }
}
