package com.meldelia.levelup.core.storage.provider;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.storage.Encryption;
import com.meldelia.levelup.core.storage.EncryptionException;

import java.util.Arrays;

/**
 * Provides {@link Cursor} {@code String} decryption for a whitelist of columns.
 */
/* package */ final class DecryptingCursorWrapper extends CursorWrapper {

    private final String table;
    private final String key;
    /* Package */ final int[] columns;

    /**
     * Constructor that allows passing an array of columns to decrypt by index.
     *
     * @param table - The table name.
     * @param key - The key.
     * @param cursor - The cursor.
     * @param decryptColumns - The columns that will have decryption applied.
     */
    public DecryptingCursorWrapper(@NonNull final String table,
                                   @NonNull final String key,
                                   @NonNull final Cursor cursor,
                                   @NonNull final int[] decryptColumns) {
        super(cursor);
        // The array passed in is sorted in place and kept, because binarySearch in getString needs
        // it sorted.
        Arrays.sort(decryptColumns);
        this.columns = decryptColumns;

        this.table = table;
        this.key = key;
    }

    /**
     * Decrypts the value if its column is one of the decrypted columns.
     *
     * @param columnIndex of the value to read.
     */
    @Override
    @Nullable
    public final String getString(final int columnIndex) {
        // Null values are passed through as they are and are never decrypted.
        final String string = super.getString(columnIndex);
        if (null == string) {
            return null;
        }

        if (Arrays.binarySearch(columns, columnIndex) >= 0) {
            // A new Encryption object is built on every read, keyed by the provider secret, this
            // key and the table name.
            final Encryption encryption =
                    new Encryption(EncryptingLevelUpProvider.encryptionSecret, key, table
                    );

            try {
                return encryption.decrypt(string);
            } catch (EncryptionException e) {
                // A decryption failure is raised unchecked because getString cannot declare a
                // checked exception.
                throw new RuntimeException(e);
            }
        } else {
            // Columns that are not listed come back exactly as stored.
            return string;
        }
    }
}
