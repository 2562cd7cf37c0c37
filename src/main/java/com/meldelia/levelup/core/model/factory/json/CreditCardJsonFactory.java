package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.CreditCard;

/**
 * Parses {@link CreditCard}s from the API's JSON ({@code {"credit_card": {...}}}).
 */
public final class CreditCardJsonFactory extends GsonModelFactory<CreditCard> {

    /**
     * Creates a factory for models nested under {@code credit_card}.
     */
    public CreditCardJsonFactory() {
        // Serialising also wraps, giving {"credit_card": {...}} with snake_case field names.
        super("credit_card", CreditCard.class, true);
    }
}
