package com.meldelia.levelup.core.util;

import android.support.annotation.NonNull;

/**
 * Message digest algorithms used by {@link Digests}.
 */
public enum DigestAlgorithm {

    /**
     * SHA-1.
     */
    SHA1("SHA-1");

    /**
     * The name of the algorithm for {@link java.security.MessageDigest#getInstance(String)}.
     */
    @NonNull
    public final String algorithmName;

    /**
     * @param algorithmName the name of the algorithm for
     *        {@link java.security.MessageDigest#getInstance(String)}.
     */
    DigestAlgorithm(@NonNull final String algorithmName) {
        // Each constant's name must be one MessageDigest.getInstance accepts, or Digests throws
        // IllegalStateException for it.
        this.algorithmName = algorithmName;
    }
}
