package com.meldelia.levelup.ui;

/**
 * Resource IDs of the quantity strings contained in this library.
 */
@SuppressWarnings("unused")
public final class StringIds {
    /**
     * These IDs refer to plural resources and are read with a quantity argument, so the text
     * chosen depends on the count passed. Like the layout IDs, they must match the built resource
     * table exactly.
     */
    public static final int levelup_place = 2131623939;
    public static final int levelup_mile = 2131623937;
    /**
     * The names ending in _format take format arguments in addition to the quantity. The quantity
     * picks the plural form, and the arguments fill its placeholders, so the two can differ.
     */
    public static final int levelup_loyalty_progress_bar_view_savings_and_visits_format = 2131623936;
    public static final int levelup_order_ahead_cart_items_format = 2131623938;
}
