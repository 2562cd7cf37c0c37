package com.meldelia.levelup.core.net;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.storage.provider.OauthsTable;

/**
 * {@link AccessTokenRetriever} that reads the access token stored in the {@code oauths} table of
 * the app's content provider when the user logged in.
 */
public class AccessTokenCacheRetriever implements AccessTokenRetriever {

    /**
     * Creator for Parcelable implementation.
     */
    public static final Parcelable.Creator<AccessTokenCacheRetriever> CREATOR =
            new Parcelable.Creator<AccessTokenCacheRetriever>() {

                @Override
                public AccessTokenCacheRetriever createFromParcel(final Parcel source) {
                    // The retriever has no state, so a fresh instance is equivalent.
                    return new AccessTokenCacheRetriever();
                }

                @Override
                public AccessTokenCacheRetriever[] newArray(final int size) {
                    return new AccessTokenCacheRetriever[size];
                }
            };

    /**
     * Constructor.
     */
    public AccessTokenCacheRetriever() {
        super();
    }

    @Nullable
    @Override
    public String getAccessToken(@NonNull final Context context) {
        String token = null;

        // Selects only the token column, so it is column 0 below. ContentResolver.query can return
        // null, which is handled as "no token".
        final Cursor cursor = context.getContentResolver().query(
                OauthsTable.getContentUri(context), new String[] { OauthsTable.OAUTH_TOKEN },
                null, null, null);

        if (null != cursor) {
            try {
                // Only the first row is used. An empty table yields null.
                if (cursor.moveToFirst()) {
                    token = cursor.getString(0);
                }
            } finally {
                // Closed in finally so the cursor is released even if reading throws.
                cursor.close();
            }
        }

        return token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The token is read from the cache each time, so there is no state to write.
    }
}
