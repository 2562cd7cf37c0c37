package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.Loyalty;

/**
 * Parses {@link Loyalty} from the API's JSON ({@code {"loyalty": {...}}}).
 */
public final class LoyaltyJsonFactory extends GsonModelFactory<Loyalty> {

    /**
     * Creates a factory for models nested under {@code loyalty}.
     */
    public LoyaltyJsonFactory() {
        super("loyalty", Loyalty.class, true);
    }
}
