package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.PaymentPreference;

/**
 * Converts a {@link PaymentPreference} to the API's JSON ({@code {"payment_preference":
 * {"preload": true}}}).
 */
public final class PaymentPreferenceJsonFactory extends GsonModelFactory<PaymentPreference> {

    /**
     * Creates a factory for models nested under {@code payment_preference}.
     */
    public PaymentPreferenceJsonFactory() {
        // The key must match the name the API expects around the preference, as in the class
        // example.
        super("payment_preference", PaymentPreference.class, true);
    }
}
