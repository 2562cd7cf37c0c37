package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.campaign.Campaign;

/**
 * Parses {@link Campaign}s from the API's JSON ({@code {"campaign": {...}}}).
 */
public final class CampaignJsonFactory extends GsonModelFactory<Campaign> {

    /**
     * Creates a factory for models nested under {@code campaign}.
     */
    public CampaignJsonFactory() {
        // Shares the campaign key with CampaignV15JsonFactory; only the target class differs.
        super("campaign", Campaign.class, true);
    }
}
