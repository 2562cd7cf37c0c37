package com.meldelia.levelup.core.net;

import android.support.annotation.NonNull;

/**
 * Thrown when a request cannot be turned into a valid URL.
 */
public final class RequestException extends Exception {

    /**
     * Exceptions are Serializable, so the version is fixed explicitly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @param message the description of the problem.
     * @param cause the underlying exception.
     */
    public RequestException(@NonNull final String message, @NonNull final Throwable cause) {
        // The cause stays available through getCause().
        super(message, cause);
    }
}
