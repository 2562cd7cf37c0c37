/*
 * Builds a CampaignV15 from one campaigns_v15 row. Unlike the campaigns factory, it also reads
 * campaign_type and steps, and it reads no type column.
 */
package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.CampaignV15;

/**
 * Builds {@link CampaignV15}s from rows of the {@code campaigns_v15} table.
 */
public final class CampaignV15CursorFactory extends AbstractCursorModelFactory<CampaignV15> {

    /**
     * @param context a context.
     */
    public CampaignV15CursorFactory(@NonNull final Context context) {
        // Only the application context is kept, so the factory can outlive an activity passed in
        // here.
        super(context);
    }

    @NonNull
    @Override
    public CampaignV15 from(@NonNull final Cursor cursor) {
        // Arguments are positional, so their order must match CampaignV15's constructor. steps is
        // passed on as the stored string, without parsing. A NULL flag reads as false and a NULL
        // value_amount yields null. A column missing from the projection throws
        // IllegalArgumentException.
        return new CampaignV15(getBoolean(cursor, "applies_to_all_merchants"),
                getString(cursor, "campaign_type"),
                getString(cursor, "confirmation_html"),
                getLong(cursor, "id"),
                getString(cursor, "message_for_email_body"),
                getString(cursor, "message_for_email_subject"),
                getString(cursor, "message_for_facebook"),
                // The Twitter message is stored under this name; see CampaignV15Table.
                getString(cursor, "message_for_email_twitter"),
                getString(cursor, "name"),
                getString(cursor, "offer_html"),
                getBoolean(cursor, "shareable"),
                getString(cursor, "share_url_email"),
                getString(cursor, "share_url_facebook"),
                getString(cursor, "share_url_twitter"),
                getString(cursor, "sponsor"),
                getString(cursor, "steps"),
                getMonetaryValue(cursor, "value_amount"));
    }
}
