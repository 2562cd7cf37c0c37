package com.meldelia.levelup.core.storage;

import android.support.annotation.NonNull;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts single column values of the content provider.
 * <p>
 * The AES and HMAC keys are derived from the app's secret together with a key name and the table
 * name, so a value only decrypts in the table it was written to. A value is stored as Base64 of
 * {@code IV || AES/CBC ciphertext || HMAC-SHA256(IV || ciphertext)}; the MAC is checked before
 * anything is decrypted.
 * </p>
 */
public final class Encryption {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final String MAC_ALGORITHM = "HmacSHA256";

    private static final int IV_LENGTH = 16;

    private static final int MAC_LENGTH = 32;

    /**
     * One SecureRandom is shared by all instances, and each encrypt draws a fresh IV from it.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    @NonNull
    private final byte[] secret;

    @NonNull
    private final String scope;

    /**
     * @param secret the app's encryption secret.
     * @param key the name the keys are derived for.
     * @param table the table the values belong to.
     */
    public Encryption(@NonNull final String secret, @NonNull final String key,
            @NonNull final String table) {
        this.secret = secret.getBytes(UTF_8);
        // The key name and the table are joined with '/'; for example, key "k" and table "t" give
        // "k/t". Both derived keys depend on this scope, so a value copied into another table
        // fails the MAC.
        this.scope = key + '/' + table;
    }

    /**
     * @param plainText the value to encrypt.
     * @return the Base64 encoded encrypted value.
     * @throws EncryptionException if the platform cannot encrypt.
     */
    @NonNull
    public String encrypt(@NonNull final String plainText) throws EncryptionException {
        try {
            // A fresh random IV per call makes the same plaintext encrypt to a different value
            // each time. Equal values therefore cannot be matched by comparing the stored text.
            final byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);

            final Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(deriveKey("aes"), "AES"),
                    new IvParameterSpec(iv));
            // PKCS5 padding rounds the plaintext up to the next 16-byte block, adding at least one
            // byte. For example, 5 bytes give 16, and 16 bytes give 32.
            final byte[] cipherText = cipher.doFinal(plainText.getBytes(UTF_8));

            // The MAC covers both the IV and the ciphertext, so changing either is detected in
            // decrypt.
            final byte[] mac = mac(iv, cipherText);
            // For a 5-byte plaintext this is 16 + 16 + 32 = 64 bytes, which is 88 Base64
            // characters.
            final byte[] result = new byte[IV_LENGTH + cipherText.length + MAC_LENGTH];
            System.arraycopy(iv, 0, result, 0, IV_LENGTH);
            System.arraycopy(cipherText, 0, result, IV_LENGTH, cipherText.length);
            System.arraycopy(mac, 0, result, IV_LENGTH + cipherText.length, MAC_LENGTH);

            // NO_WRAP keeps the value on one line, and decrypt decodes with the same flag.
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (final GeneralSecurityException e) {
            // Every platform failure reaches callers as EncryptionException.
            throw new EncryptionException("Could not encrypt the value", e);
        }
    }

    /**
     * @param encrypted a value returned by {@link #encrypt(String)} for the same secret, key and
     * table.
     * @return the plain value.
     * @throws EncryptionException if the value is malformed, was altered or was encrypted with
     * other keys.
     */
    @NonNull
    public String decrypt(@NonNull final String encrypted) throws EncryptionException {
        final byte[] data;
        try {
            // A malformed input string makes Base64.decode throw IllegalArgumentException, which
            // is mapped to EncryptionException.
            data = Base64.decode(encrypted, Base64.NO_WRAP);
        } catch (final IllegalArgumentException e) {
            throw new EncryptionException("The value is not Base64", e);
        }

        try {
            // The smallest value holds one cipher block.
            if (data.length < IV_LENGTH + IV_LENGTH + MAC_LENGTH) {
                throw new GeneralSecurityException("The value is too short");
            }

            // For a 64-byte value, macStart is 32: the IV is bytes 0 to 15, the ciphertext 16 to
            // 31, and the MAC 32 to 63.
            final int macStart = data.length - MAC_LENGTH;
            final byte[] iv = Arrays.copyOfRange(data, 0, IV_LENGTH);
            final byte[] cipherText = Arrays.copyOfRange(data, IV_LENGTH, macStart);
            final byte[] mac = Arrays.copyOfRange(data, macStart, data.length);

            // The MAC is checked before the cipher is set up, so an altered value, or one written
            // with other keys, never reaches decryption.
            if (!MessageDigest.isEqual(mac, mac(iv, cipherText))) {
                throw new GeneralSecurityException("The value does not match its MAC");
            }

            final Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(deriveKey("aes"), "AES"),
                    new IvParameterSpec(iv));
            // A ciphertext that is not a whole number of blocks, or has bad padding, makes doFinal
            // throw a GeneralSecurityException. Decoding uses UTF-8, the same charset encrypt
            // used.
            return new String(cipher.doFinal(cipherText), UTF_8);
        } catch (final GeneralSecurityException e) {
            throw new EncryptionException("Could not decrypt the value", e);
        }
    }

    /**
     * @param purpose what the key is used for, so the cipher and MAC keys differ.
     * @return a 256 bit key for {@code purpose} within this object's scope.
     */
    @NonNull
    private byte[] deriveKey(@NonNull final String purpose) throws GeneralSecurityException {
        // The secret keys an HMAC-SHA256 over "purpose:scope"; for example, "aes:k/t" and
        // "mac:k/t" give two different 32-byte keys, so AES runs with a 256-bit key. The keys are
        // recomputed on every call and never cached.
        final Mac mac = Mac.getInstance(MAC_ALGORITHM);
        mac.init(new SecretKeySpec(secret, MAC_ALGORITHM));
        return mac.doFinal((purpose + ':' + scope).getBytes(UTF_8));
    }

    @NonNull
    private byte[] mac(@NonNull final byte[] iv, @NonNull final byte[] cipherText)
            throws GeneralSecurityException {
        final Mac mac = Mac.getInstance(MAC_ALGORITHM);
        // The MAC key is derived for "mac", separate from the "aes" cipher key.
        mac.init(new SecretKeySpec(deriveKey("mac"), MAC_ALGORITHM));
        // The IV is fed first and then the ciphertext, matching the stored order. Changing this
        // order would invalidate every stored value.
        mac.update(iv);
        return mac.doFinal(cipherText);
    }
}
