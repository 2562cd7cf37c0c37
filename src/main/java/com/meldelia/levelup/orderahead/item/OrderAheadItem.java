package com.meldelia.levelup.orderahead.item;

/**
 * Abstract base class representing an Order Ahead item, tagged with its view type.
 */
public abstract class OrderAheadItem {
    /*
     * View types passed by the subclasses.
     */
    public static final int IMAGE_ITEM = 0;
    /**
     * View type ids need not be contiguous: 2 and 3 are unused here, so code that sizes an array
     * by the largest id has to allow for the gaps.
     */
    public static final int SECTION_ITEM = 1;
    public static final int LABEL_ITEM = 4;
    public static final int QUANTITY_ITEM = 5;
    public static final int LIST_ITEM = 6;

    /**
     * This item's view type.
     */
    public final int itemType;

    /**
     *
     * @param type The item's view type.
     */
    OrderAheadItem(int type) {
        super();
        itemType = type;
    }

    /**
     * @return -1 unless a subclass provides a group ID.
     */
    public long getGroupId() {
        // -1 is the sentinel for "no group"; only OptionListItem and OptionItem override it.
        return -1L;
    }
}
