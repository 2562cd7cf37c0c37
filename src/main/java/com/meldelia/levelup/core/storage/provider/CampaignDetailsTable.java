package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meldelia.levelup.core.util.FormatUtils;

/**
 * {@link android.content.ContentProvider} table for storing campaign detail items.
 */
public final class CampaignDetailsTable implements BaseColumns {

    /**
     * The cache of the CampaignDetailsTable {@link android.net.Uri}.
     */
    private static volatile Uri cachedUri = null;

    /**
     * ID column.
     */
    public static final String idColumn = FormatUtils.checkNotNull("_id");

    /**
     * Lock for URI initialization.
     */
    private static final Object[] LOCK = new Object[] {};

    /**
     * Get the {@link android.net.Uri} for {@code CampaignDetailsTable}.
     *
     * @param context the {@link android.content.Context}.
     *
     * @return the {@link android.net.Uri}.
     */
    public static Uri getUri(final Context context) {
        // Single volatile read; a non-null value here is already fully built and can be returned
        // without locking.
        Uri localReference = cachedUri;

        if (localReference == null) {
            synchronized (LOCK) {
                // Retry check for null
                localReference = cachedUri;

                if (localReference == null) {
                    localReference = FormatUtils.checkNotNull(
                            LevelUpProvider.buildBaseUri(context)
                               .buildUpon()
                               .appendPath("campaign_details")
                               .build());

                    // The normalized URI is cached, so later calls skip both the building and the
                    // normalization.
                    cachedUri = localReference;
                }
            }
        }

        return localReference;
    }

    /**
     * Create a set of {@link android.content.ContentValues} to represent a set of campaign details.
     *
     * @param jsonValue the {@code details} column value.
     * @param campaignId the campaign ID.
     * @param representationKey the representation key.
     * @return the {@link android.content.ContentValues} for the detail value.
     */
    public static ContentValues toContentValues(
            final String jsonValue, final long campaignId, final String representationKey) {
        // Exactly three columns are filled, so the initial capacity is 3.
        final ContentValues cv = new ContentValues(3);
        cv.put("details", jsonValue);
        cv.put("campaign_id", campaignId);
        // The representation key is stored under the column name "representation_type".
        cv.put("representation_type", representationKey);
        return cv;
    }

}
