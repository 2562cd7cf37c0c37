package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.meldelia.levelup.core.storage.Encryption;
import com.meldelia.levelup.core.storage.EncryptionException;
import com.meldelia.levelup.core.util.FormatUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The {@link LevelUpProvider} the app registers. It stores the sensitive columns encrypted: the
 * access token in {@code oauths}, the payment token data in {@code payment_tokens} and the
 * values in {@code preferences} (e.g. the PIN). Values are encrypted on insert and update and
 * decrypted by a {@link DecryptingCursorWrapper} on query, so clients of the provider see plain
 * values.
 * <p>
 * The keys are derived from a random secret that the app creates on first use and keeps in its
 * private shared preferences, so the data cannot be read from a copy of the database alone. When
 * the secret is lost the stored values can no longer be decrypted, and reading them fails with an
 * {@link EncryptionException}.
 * </p>
 */
public final class EncryptingLevelUpProvider extends LevelUpProvider {

    /**
     * The app's encryption secret (Base64 of random bytes). Set by {@link #onCreate()}, before the
     * provider serves any call.
     */
    /* package */ static volatile String encryptionSecret;

    /**
     * Name of the shared preferences file that keeps the secret.
     */
    private static final String SECRET_PREFERENCES =
            "com.meldelia.levelup.core.storage.provider.encryption";

    /**
     * Key of the secret in {@link #SECRET_PREFERENCES}.
     */
    private static final String SECRET_KEY = "secret";

    /**
     * Length of a new secret in bytes.
     */
    private static final int SECRET_LENGTH = 32;

    /**
     * The encrypted columns of each table.
     */
    private static final Map<String, String[]> encryptedColumns;

    static {
        // Keys must equal the table names the resolver returns. A table or column missing here is
        // stored and read in plain text.
        final Map<String, String[]> map = new HashMap<>();
        map.put("oauths", new String[] { OauthsTable.OAUTH_TOKEN });
        map.put("payment_tokens", new String[] { PaymentTokensTable.DATA });
        map.put("preferences", new String[] { PreferencesTable.VALUE });
        // Unmodifiable, because every query, insert and update thread reads this map without
        // locking.
        encryptedColumns = FormatUtils.checkNotNull(Collections.unmodifiableMap(map));
    }

    @Override
    public boolean onCreate() {
        // Loaded before super.onCreate(), so the secret is in place before the provider serves any
        // call.
        encryptionSecret = loadSecret(FormatUtils.checkNotNull(getContext()));
        return super.onCreate();
    }

    @Override
    public Cursor query(@NonNull final Uri uri, @Nullable final String[] projection,
            @Nullable final String selection, @Nullable final String[] selectionArgs,
            @Nullable final String sortOrder) {
        final Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
        // The same resolution encrypt() uses, so reads and writes agree on which columns are
        // encrypted.
        final String table = tableResolver.resolve(uri).table;
        final String[] columns = encryptedColumns.get(table);

        if (null == columns) {
            return cursor;
        }

        // Only the encrypted columns present in the projection are decrypted; a "_count" query
        // has none.
        final List<Integer> indexes = new ArrayList<>(columns.length);
        for (final String column : columns) {
            // getColumnIndex returns -1 for a column not in the projection; such columns are
            // skipped.
            final int index = cursor.getColumnIndex(column);
            if (index >= 0) {
                indexes.add(index);
            }
        }

        if (indexes.isEmpty()) {
            return cursor;
        }

        final int[] decryptColumns = new int[indexes.size()];
        for (int i = 0; i < decryptColumns.length; i++) {
            decryptColumns[i] = indexes.get(i);
        }

        // The wrapper gets the same table and package name that encrypt() passes to Encryption.
        // Changing either on only one side leaves stored values undecryptable.
        return new DecryptingCursorWrapper(table, getKeyName(), cursor, decryptColumns);
    }

    @NonNull
    @Override
    public Uri insert(@NonNull final Uri uri, @NonNull final ContentValues values) {
        // Encrypted before the row reaches the database, so plain values are never written.
        return super.insert(uri, encrypt(uri, values));
    }

    @Override
    public int update(@NonNull final Uri uri, @NonNull final ContentValues values,
            @Nullable final String selection, @Nullable final String[] selectionArgs) {
        // Only the new values are encrypted, not the selection. Selections must therefore compare
        // plain columns such as KEY, never encrypted ones.
        return super.update(uri, encrypt(uri, values), selection, selectionArgs);
    }

    /**
     * @param uri the {@link Uri} the values are written to.
     * @param values the values to write.
     * @return {@code values} with the table's encrypted columns encrypted; {@code values} itself
     * when the table has no encrypted column.
     */
    @NonNull
    private ContentValues encrypt(@NonNull final Uri uri, @NonNull final ContentValues values) {
        final String table = tableResolver.resolve(uri).table;
        final String[] columns = encryptedColumns.get(table);

        if (null == columns) {
            return values;
        }

        // A copy, so the caller's ContentValues keeps its plain values and can be reused.
        final ContentValues encrypted = new ContentValues(values);
        final Encryption encryption = new Encryption(encryptionSecret, getKeyName(), table);

        for (final String column : columns) {
            final String value = values.getAsString(column);

            // NULL stays NULL, as DecryptingCursorWrapper passes nulls through.
            if (null != value) {
                try {
                    encrypted.put(column, encryption.encrypt(value));
                } catch (final EncryptionException e) {
                    // Wrapped unchecked because insert and update cannot declare checked
                    // exceptions.
                    throw new IllegalStateException(e);
                }
            }
        }

        return encrypted;
    }

    /**
     * @return the name the column keys are derived for: the app's package name.
     */
    @NonNull
    private String getKeyName() {
        return FormatUtils.checkNotNull(FormatUtils.checkNotNull(getContext()).getPackageName());
    }

    /**
     * @param context the provider's context.
     * @return the app's secret, created and kept on first use.
     */
    @NonNull
    private static synchronized String loadSecret(@NonNull final Context context) {
        // MODE_PRIVATE keeps the file readable only by this app, which is what separates the
        // secret from the database.
        final SharedPreferences preferences =
                context.getSharedPreferences(SECRET_PREFERENCES, Context.MODE_PRIVATE);
        String secret = preferences.getString(SECRET_KEY, null);

        // A new secret is made only when none is stored. Values written under an earlier, lost
        // secret then fail to decrypt. The method is synchronized so two concurrent first calls
        // cannot create two different secrets.
        if (null == secret) {
            final byte[] bytes = new byte[SECRET_LENGTH];
            new SecureRandom().nextBytes(bytes);
            // 32 random bytes encode to 44 Base64 characters (11 groups of 4); NO_WRAP keeps them
            // on one line.
            secret = Base64.encodeToString(bytes, Base64.NO_WRAP);
            // commit() rather than apply(), so the secret is on disk before any value encrypted
            // with it can be stored.
            preferences.edit().putString(SECRET_KEY, secret).commit();
        }

        return secret;
    }
}
