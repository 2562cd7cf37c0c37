package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.Order;

/**
 * Parses {@link Order}s from the API's JSON ({@code {"order": {...}}}).
 */
public final class OrderJsonFactory extends GsonModelFactory<Order> {

    /**
     * Creates a factory for models nested under {@code order}.
     */
    public OrderJsonFactory() {
        super("order", Order.class, true);
    }
}
