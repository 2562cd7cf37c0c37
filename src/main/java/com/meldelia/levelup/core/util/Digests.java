package com.meldelia.levelup.core.util;

import android.support.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests of strings.
 */
public final class Digests {

    /**
     * Hexadecimal digits, lower case.
     */
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * @param input the string to digest; its UTF-8 bytes are digested.
     * @param algorithm the digest algorithm.
     * @return the digest as lower-case hexadecimal, e.g. 40 characters for SHA-1.
     */
    @NonNull
    public static String digest(@NonNull final String input,
            @NonNull final DigestAlgorithm algorithm) {
        final MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(algorithm.algorithmName);
        } catch (final NoSuchAlgorithmException e) {
            // Every Java platform provides the algorithms in DigestAlgorithm.
            throw new IllegalStateException(e);
        }

        // UTF-8 is named explicitly so the digest does not depend on the device's default charset.
        final byte[] digest = messageDigest.digest(input.getBytes(Charset.forName("UTF-8")));
        final char[] hex = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            // Bytes are signed: the shift sign-extends and the mask keeps the high nibble, e.g.
            // 0xAB (-85) gives a, then b.
            hex[2 * i] = HEX_DIGITS[(digest[i] >> 4) & 0x0f];
            hex[2 * i + 1] = HEX_DIGITS[digest[i] & 0x0f];
        }

        return new String(hex);
    }

    /**
     * Only static access is allowed.
     */
    private Digests() {
        throw Errors.unsupported(getClass());
    }
}
