package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.PaymentToken;

/**
 * Parses {@link PaymentToken}s from the API's JSON ({@code {"payment_token": {...}}}).
 */
public final class PaymentTokenJsonFactory extends GsonModelFactory<PaymentToken> {

    /**
     * Creates a factory for models nested under {@code payment_token}.
     */
    public PaymentTokenJsonFactory() {
        // The key must match, exactly, the name that wraps the token in the response.
        super("payment_token", PaymentToken.class, true);
    }
}
