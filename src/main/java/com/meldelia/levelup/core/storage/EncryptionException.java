package com.meldelia.levelup.core.storage;

import android.support.annotation.NonNull;

/**
 * Thrown by {@link Encryption} when a value cannot be encrypted or decrypted, e.g. because it was
 * stored under another secret or has been altered.
 */
public final class EncryptionException extends StorageException {

    private static final long serialVersionUID = 6353519018283542641L;

    /**
     * @param message the detail message.
     * @param cause the underlying failure.
     */
    public EncryptionException(@NonNull final String message, @NonNull final Throwable cause) {
        // Passing the cause on keeps the cipher failure in the stack trace for whoever catches
        // StorageException.
        super(message, cause);
    }
}
