package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.PaymentOptionsSummary;

/**
 * Parses {@link PaymentOptionsSummary}s from the API's JSON
 * ({@code {"payment_options_summary": {...}}}).
 */
public final class PaymentOptionsSummaryJsonFactory
        extends GsonModelFactory<PaymentOptionsSummary> {

    /**
     * Creates a factory for models nested under {@code payment_options_summary}.
     */
    public PaymentOptionsSummaryJsonFactory() {
        // The key must match the name of the object that wraps the summary in the response, as in
        // the class example.
        super("payment_options_summary", PaymentOptionsSummary.class, true);
    }
}
