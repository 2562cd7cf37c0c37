/*
 * Builds a Campaign from one campaigns row, reading the two flags from 0/1 integer columns and the
 * credit from a column of cents.
 */
package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.campaign.Campaign;

/**
 * Builds {@link Campaign}s from rows of the {@code campaigns} table.
 */
public final class CampaignCursorFactory extends AbstractCursorModelFactory<Campaign> {

    /**
     * @param context a context.
     */
    public CampaignCursorFactory(@NonNull final Context context) {
        super(context);
    }

    @NonNull
    @Override
    public Campaign from(@NonNull final Cursor cursor) {
        // Arguments are positional and follow Campaign's field declaration order, which is the
        // order Lombok's generated constructor takes, so any new column must be read at its
        // field's position. A NULL applies_to_all_merchants or shareable reads as false, and a
        // NULL value_amount gives null. A stored value_amount of 250 becomes new
        // MonetaryValue(250), that is 250 cents.
        return new Campaign(getBoolean(cursor, "applies_to_all_merchants"),
                getString(cursor, "confirmation_html"),
                getLong(cursor, "id"),
                getString(cursor, "message_for_email_body"),
                getString(cursor, "message_for_email_subject"),
                getString(cursor, "message_for_facebook"),
                // The Twitter message is stored under this name; see CampaignsTable.
                getString(cursor, "message_for_email_twitter"),
                getString(cursor, "name"),
                getString(cursor, "offer_html"),
                getBoolean(cursor, "shareable"),
                getString(cursor, "share_url_email"),
                getString(cursor, "share_url_facebook"),
                getString(cursor, "share_url_twitter"),
                getString(cursor, "sponsor"),
                getString(cursor, "type"),
                getMonetaryValue(cursor, "value_amount"));
    }
}
