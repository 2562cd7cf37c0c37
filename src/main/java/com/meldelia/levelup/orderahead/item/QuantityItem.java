package com.meldelia.levelup.orderahead.item;

/**
 * Model an item quantity.
 */
public final class QuantityItem extends OrderAheadItem {
    /**
     * Current item quantity.
     */
    public int quantity;

    /**
     * @param quantity  Set the initial value.
     */
    public QuantityItem(int quantity) {
        // The field is public and mutable, and no bounds are enforced, so zero or negative counts
        // are possible.
        super(OrderAheadItem.QUANTITY_ITEM);
        this.quantity = quantity;
    }
}
