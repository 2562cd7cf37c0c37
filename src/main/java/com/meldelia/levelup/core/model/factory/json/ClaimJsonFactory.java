package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.Claim;

/**
 * Parses {@link Claim}s from the API's JSON ({@code {"claim": {...}}}).
 */
public final class ClaimJsonFactory extends GsonModelFactory<Claim> {

    /**
     * Creates a factory for models nested under {@code claim}.
     */
    public ClaimJsonFactory() {
        // Wrapped, so the JSON must be an object holding claim.
        super("claim", Claim.class, true);
    }
}
