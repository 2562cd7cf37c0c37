package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.util.Errors;

/**
 * Defines the {@code scans} table. Each row holds a claim code that the claim screen redeems: a
 * scanned QR code, a claim link or the claim id of an interstitial. The claim screen reads the
 * newest row.
 */
public final class ScansTable implements BaseColumns {

    /**
     * A {@link android.database.Cursor#getString(int)} column holding the scanned or linked data.
     */
    public static final String DATA = "data";

    /**
     * @param data the scanned QR code contents, claim link or claim id.
     * @return the row for {@code data}.
     */
    @NonNull
    public static ContentValues toContentValues(@NonNull final String data) {
        final ContentValues values = new ContentValues(1);
        // Data is stored as given. This table is not among the provider's encrypted ones, so it
        // stays in plain text.
        values.put(DATA, data);
        return values;
    }

    private static final Object[] lock = new Object[0];

    private volatile static Uri contentUri = null;

    /**
     * @param context application context
     * @return the {@code Uri} for this content type
     */
    @NonNull
    public static Uri getContentUri(@NonNull final Context context) {

        // Lazy, double-checked creation as in OauthsTable. The volatile field is read once, and
        // the lock is taken only while the Uri is still null.
        Uri uri = contentUri;
        if (null == uri) {
            synchronized (lock) {
                uri = contentUri;
                if (null == uri) {
                    final Uri baseUri = LevelUpProvider.buildBaseUri(context);
                    // "scans" must match the table name the provider resolves for this Uri.
                    uri = baseUri.buildUpon().appendPath("scans").build();
                    contentUri = uri;
                }
            }
        }
        return uri;
    }

    /**
     * Only static access is allowed.
     */
    private ScansTable() {
        throw Errors.unsupported(getClass());
    }
}
