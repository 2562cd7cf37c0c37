package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.meldelia.levelup.core.model.CampaignV15;

/**
 * {@link com.meldelia.levelup.core.model.CampaignV15} table.
 */
public final class CampaignV15Table implements BaseColumns {
    /**
     * Lock for URI initialization.
     */
    private static final Object[] LOCK = new Object[] {};

    /**
     * {@link android.net.Uri} cache. We avoid the synchronized block on each call.
     */
    private static volatile Uri cachedUri = null;

    /**
     * Get the {@link android.net.Uri} for {@link com.meldelia.levelup.core.storage.provider.CampaignV15Table}.
     *
     * @param context the {@code Context} used to retrieve the URI.
     * @return the {@code Uri} used to access {@link com.meldelia.levelup.core.storage.provider.CampaignV15Table}.
     */
    public static Uri getUri(final Context context) {
        // Double-checked lazy init: the lock is taken at most while the cache is still empty.
        Uri localReference = cachedUri;

        if (localReference == null) {
            synchronized (LOCK) {
                localReference = cachedUri;

                if (localReference == null) {
                    localReference = LevelUpProvider.buildBaseUri(context)
                                                    .buildUpon()
                                                    .appendPath("campaigns_v15").build();
                    // The volatile write publishes the finished URI to threads that read without
                    // the lock.
                    cachedUri = localReference;
                }
            }
        }

        return localReference;
    }

    /**
     * Convert a {@link com.meldelia.levelup.core.model.CampaignV15} to a set of column values.
     *
     * @param campaign the {@link com.meldelia.levelup.core.model.CampaignV15}.
     * @return the newly-made {@link android.content.ContentValues} that represent the campaign's properties.
     */
    public static ContentValues toContentValues(final CampaignV15 campaign) {

        // Capacity 17 matches the seventeen puts below.
        final ContentValues values = new ContentValues(17);

        values.put("applies_to_all_merchants", campaign.isAppliesToAllMerchants());
        values.put("campaign_type", campaign.getCampaignType());
        values.put("confirmation_html", campaign.getConfirmationHtml());
        values.put("id", campaign.getId());
        values.put("message_for_email_body", campaign.getMessageForEmailBody());
        values.put("message_for_email_subject", campaign.getMessageForEmailSubject());
        values.put("message_for_facebook", campaign.getMessageForFacebook());
        values.put("message_for_email_twitter", campaign.getMessageForTwitter());
        values.put("name", campaign.getName());
        values.put("offer_html", campaign.getOfferHtml());
        values.put("shareable", campaign.isShareable());
        values.put("share_url_email", campaign.getShareUrlEmail());
        values.put("share_url_facebook", campaign.getShareUrlFacebook());
        values.put("share_url_twitter", campaign.getShareUrlTwitter());
        values.put("sponsor", campaign.getSponsor());
        // Unlike CampaignsTable, this table also stores campaign_type and steps but has no "type"
        // column.
        values.put("steps", campaign.getSteps());
        // getValueAmount() must not return null, or this line throws; only its amount is stored.
        values.put("value_amount", campaign.getValueAmount().getAmount());

        return values;
    }
}
