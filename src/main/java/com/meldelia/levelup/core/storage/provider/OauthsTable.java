package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.AccessToken;
import com.meldelia.levelup.core.util.Errors;

/**
 * Defines the {@code oauths} table. It holds the access token of the logged in user, so a user is
 * logged in exactly when the table has a row.
 */
public final class OauthsTable implements BaseColumns {

    /**
     * A {@link android.database.Cursor#getString(int)} column holding the access token. It is
     * stored encrypted, see {@link EncryptingLevelUpProvider}.
     */
    public static final String OAUTH_TOKEN = "oauth_token";

    /**
     * A {@link android.database.Cursor#getLong(int)} column holding the id of the merchant the
     * token is scoped to, or {@code NULL}.
     */
    public static final String MERCHANT_ID = "merchant_id";

    /**
     * A {@link android.database.Cursor#getLong(int)} column holding the id of the user.
     */
    public static final String USER_ID = "user_id";

    private static final Object[] lock = new Object[0];

    /**
     * Volatile so a Uri published by one thread is seen fully built by others without taking the
     * lock.
     */
    private volatile static Uri contentUri = null;

    /**
     * @param context application context
     * @return the {@code Uri} for this content type
     */
    @NonNull
    public static Uri getContentUri(@NonNull final Context context) {

        // Reads the field once into a local. The fast path then needs no lock once the Uri exists.
        Uri uri = contentUri;
        if (null == uri) {
            synchronized (lock) {
                // Read again under the lock, since another thread may have built the Uri in
                // between.
                uri = contentUri;
                if (null == uri) {
                    final Uri baseUri = LevelUpProvider.buildBaseUri(context);
                    // The "oauths" segment must match the table name the provider resolves and the
                    // key in EncryptingLevelUpProvider's column map.
                    uri = baseUri.buildUpon().appendPath("oauths").build();
                    // Assigned only after the Uri is complete, so other threads never see a
                    // partial value.
                    contentUri = uri;
                }
            }
        }
        return uri;
    }

    /**
     * @param accessToken the token of the logged in user.
     * @return the row for {@code accessToken}.
     */
    @NonNull
    public static ContentValues toContentValues(@NonNull final AccessToken accessToken) {
        final ContentValues values = new ContentValues(3);
        // Put in plain text. The provider encrypts it on insert.
        values.put(OAUTH_TOKEN, accessToken.getAccessToken());
        // A token without a merchant stores NULL here.
        values.put(MERCHANT_ID, accessToken.getMerchantId());
        values.put(USER_ID, accessToken.getUserId());
        return values;
    }

    /**
     * Only static access is allowed.
     */
    private OauthsTable() {
        throw Errors.unsupported(getClass());
    }
}
