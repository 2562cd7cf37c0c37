package com.meldelia.levelup.ui.fragment;

import com.meldelia.levelup.core.net.LevelUpResponse;

import java.io.IOException;

/**
 * Wrapper for an IOException response.
 *
 * @see IOException
 */

public final class LevelUpResponseException extends IOException {
    /**
     * The response.
     */
    public final LevelUpResponse response;

    /**
     * Constructor that calls its super constructor.
     *
     * @param error the response
     * @param wrappedException the wrapped exception
     */
    public LevelUpResponseException(final LevelUpResponse error, final Exception wrappedException) {
        // The wrapped exception becomes the cause, so the original failure stays reachable.
        super(wrappedException);
        // The response travels with the exception so a catcher can still deliver it.
        this.response = error;
    }
}
