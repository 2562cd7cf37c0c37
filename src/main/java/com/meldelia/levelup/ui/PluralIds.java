package com.meldelia.levelup.ui;

/**
 * Resource IDs of quantity strings.
 */
public final class PluralIds {

    /**
     * Each value is the generated R constant of the resource with the same name, so it always
     * names the resource in the packaged table. The number equals the one pinned for the same
     * plural in StringIds.
     */
    public static final int levelup_order_ahead_cart_items_format =
            R.plurals.levelup_order_ahead_cart_items_format;
}
