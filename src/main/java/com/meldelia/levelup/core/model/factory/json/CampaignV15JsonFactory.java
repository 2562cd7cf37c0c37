package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.CampaignV15;

/**
 * Parses {@link CampaignV15}s from the JSON of API v15 ({@code {"campaign": {...}}}).
 */
public final class CampaignV15JsonFactory extends GsonModelFactory<CampaignV15> {

    /**
     * Creates a factory for models nested under {@code campaign}.
     */
    public CampaignV15JsonFactory() {
        // Same campaign key as CampaignJsonFactory, but the fields map onto CampaignV15 instead.
        super("campaign", CampaignV15.class, true);
    }
}
