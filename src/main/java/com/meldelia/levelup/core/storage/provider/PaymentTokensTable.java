package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.PaymentToken;
import com.meldelia.levelup.core.util.Errors;

/**
 * Defines the {@code payment_tokens} table, which holds the payment token shown as the QR code.
 */
public final class PaymentTokensTable implements BaseColumns {

    /**
     * A {@link android.database.Cursor#getLong(int)} column holding the web service id of the
     * token.
     */
    public static final String ID = "id";

    /**
     * A {@link android.database.Cursor#getString(int)} column holding the token data encoded into
     * the QR code. It is stored encrypted, see {@link EncryptingLevelUpProvider}.
     */
    public static final String DATA = "data";

    /**
     * A {@link android.database.Cursor#getString(int)} column holding the action the user is
     * asked to take, or {@code NULL}.
     */
    public static final String ACTION = "action";

    /**
     * A {@link android.database.Cursor#getString(int)} column holding the message shown with the
     * code, or {@code NULL}.
     */
    public static final String MESSAGE = "message";

    private static final Object[] lock = new Object[0];

    private volatile static Uri contentUri = null;

    /**
     * @param context application context
     * @return the {@code Uri} for this content type
     */
    @NonNull
    public static Uri getContentUri(@NonNull final Context context) {

        // Same lazy, double-checked creation as OauthsTable.getContentUri: one volatile read
        // without locking on the fast path.
        Uri uri = contentUri;
        if (null == uri) {
            synchronized (lock) {
                // Checked again under the lock so two racing threads build the Uri only once.
                uri = contentUri;
                if (null == uri) {
                    final Uri baseUri = LevelUpProvider.buildBaseUri(context);
                    // "payment_tokens" must match both the resolved table name and the key the
                    // provider uses to find the DATA column to encrypt.
                    uri = baseUri.buildUpon().appendPath("payment_tokens").build();
                    contentUri = uri;
                }
            }
        }
        return uri;
    }

    /**
     * @param paymentToken the payment token.
     * @return the row for {@code paymentToken}.
     */
    @NonNull
    public static ContentValues toContentValues(@NonNull final PaymentToken paymentToken) {
        final ContentValues values = new ContentValues(4);
        values.put(ID, paymentToken.getId());
        // Plain token data. EncryptingLevelUpProvider encrypts it on insert and update, so it is
        // never written here encrypted.
        values.put(DATA, paymentToken.getData());
        // Action and message may be null and are then stored as NULL.
        values.put(ACTION, paymentToken.getAction());
        values.put(MESSAGE, paymentToken.getMessage());
        return values;
    }

    /**
     * Only static access is allowed.
     */
    private PaymentTokensTable() {
        throw Errors.unsupported(getClass());
    }
}
