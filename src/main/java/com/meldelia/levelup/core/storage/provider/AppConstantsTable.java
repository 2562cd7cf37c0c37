package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meldelia.levelup.core.model.AppConstants;
import com.meldelia.levelup.core.storage.ValueCodec;
import com.meldelia.levelup.core.util.Preconditions;

/**
 * {@link AppConstants} table.
 */
public final class AppConstantsTable implements BaseColumns {
    /**
     * Lock for URI initialization.
     */
    private static final Object[] LOCK = new Object[] {};

    /**
     * {@link Uri} cache. We avoid the synchronized block on each call.
     */
    private static volatile Uri cachedUri = null;

    /**
     * Get the {@link Uri} for {@code AppConstantsTable}.
     *
     * @param context the {@link Context}.
     * @return the {@link Uri}.
     */
    public static Uri getUri(final Context context) {
        // Read the volatile field once into a local so the fast path costs one volatile read and
        // returns a non-null value even while another thread writes it.
        Uri localReference = cachedUri;

        if (localReference == null) {
            synchronized (LOCK) {
                // Re-read under the lock, because another thread may have built and published the
                // URI between the first check and entering the lock.
                localReference = cachedUri;

                if (localReference == null) {
                    localReference = LevelUpProvider.buildBaseUri(context)
                                                    .buildUpon()
                                                    .appendPath("app_constants").build();
                    // Publish only after the URI is fully built; the volatile write makes it
                    // visible to callers that skip the lock.
                    cachedUri = localReference;
                }
            }
        }

        return localReference;
    }

    /**
     * Convert a {@link AppConstants} to a set of column values.
     *
     * @param appConstants the {@link AppConstants} object.
     * @return the column values.
     */
    public static ContentValues toContentValues(final AppConstants appConstants) {
        // Reject a null model at once rather than failing partway through filling the values.
        Preconditions.checkNotNull(appConstants, "appConstants");

        final ContentValues values = new ContentValues();

        values.put("android_deeplink_prefix", appConstants.getAndroidDeeplinkPrefix());
        values.put("description", appConstants.getDescription());

        final int[] displayMerchantIds = appConstants.getDisplayMerchantIds();

        // A null merchant ID array is stored as an SQL NULL, which keeps it distinct from an empty
        // array that is encoded.
        if (null == displayMerchantIds) {
            values.putNull("merchant_ids");
        } else {
            values.put("merchant_ids", ValueCodec.encode(displayMerchantIds));
        }

        values.put("id", appConstants.getId());
        values.put("image_url", appConstants.getImageUrl());
        values.put("ios_deeplink_prefix", appConstants.getIosDeeplinkPrefix());
        values.put("menu_url", appConstants.getMenuUrl());
        values.put("name", appConstants.getName());
        values.put("online_order_url", appConstants.getOnlineOrderUrl());
        values.put("windows_deeplink_prefix", appConstants.getWindowsDeeplinkPrefix());

        return values;
    }

}
