package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meldelia.levelup.core.model.campaign.Campaign;

/**
 * {@link com.meldelia.levelup.core.model.campaign.Campaign} table.
 */
public final class CampaignsTable implements BaseColumns {
    /**
     * Lock for URI initialization.
     */
    private static final Object[] LOCK = new Object[] {};

    /**
     * {@link android.net.Uri} cache. We avoid the synchronized block on each call.
     */
    private static volatile Uri cachedUri = null;

    /**
     * Get the {@link android.net.Uri} for {@link com.meldelia.levelup.core.storage.provider.CampaignsTable}.
     *
     * @param context the context used to retrieve the URI.
     * @return the {@link android.net.Uri} for {@link com.meldelia.levelup.core.storage.provider.CampaignsTable}.
     */
    public static Uri getUri(final Context context) {
        // Fast path: once the URI is cached, later calls return it without taking the lock.
        Uri localReference = cachedUri;

        if (localReference == null) {
            synchronized (LOCK) {
                // Check again under the lock so that two threads racing on the first call build
                // and publish only one URI.
                localReference = cachedUri;

                if (localReference == null) {
                    localReference = LevelUpProvider.buildBaseUri(context)
                            .buildUpon()
                            .appendPath("campaigns").build();
                    cachedUri = localReference;
                }
            }
        }

        return localReference;
    }

    /**
     * Convert a {@link com.meldelia.levelup.core.model.campaign.Campaign} to a set of column values.
     *
     * @param campaign the {@link com.meldelia.levelup.core.model.campaign.Campaign}.
     * @return the newly-made {@link android.content.ContentValues} that represent the campaign's properties.
     */
    public static final ContentValues toContentValues(final Campaign campaign) {

        // Capacity hint that matches the number of puts below; add or remove a column and this
        // number should change with it.
        final int expectedValues = 16;

        final ContentValues values = new ContentValues(expectedValues);

        // Boolean values go through ContentValues as Boolean, which SQLite stores as integers.
        values.put("applies_to_all_merchants", campaign.isAppliesToAllMerchants());
        values.put("confirmation_html", campaign.getConfirmationHtml());
        values.put("id", campaign.getId());
        values.put("message_for_email_body", campaign.getMessageForEmailBody());
        values.put("message_for_email_subject", campaign.getMessageForEmailSubject());
        values.put("message_for_facebook", campaign.getMessageForFacebook());
        // The column key "message_for_email_twitter" carries the Twitter message; the key must
        // match the schema as spelled.
        values.put("message_for_email_twitter", campaign.getMessageForTwitter());
        values.put("name", campaign.getName());
        values.put("offer_html", campaign.getOfferHtml());
        values.put("shareable", campaign.isShareable());
        values.put("share_url_email", campaign.getShareUrlEmail());
        values.put("share_url_facebook", campaign.getShareUrlFacebook());
        values.put("share_url_twitter", campaign.getShareUrlTwitter());
        values.put("sponsor", campaign.getSponsor());
        values.put("type", campaign.getType());
        // Only the amount of the value object is stored; getValue() must not return null, or this
        // line throws.
        values.put("value_amount", campaign.getValue().getAmount());

        return values;
    }
}
