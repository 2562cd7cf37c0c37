package com.meldelia.levelup.orderahead.item;

import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.orderahead.OrderAheadMenuOption;

import java.util.List;

/**
 * Item holding a list of options.
 */
public final class OptionListItem extends OrderAheadItem {
    /**
     * The options to show.
     */
    public final List<OrderAheadMenuOption> options;
    /**
     * The ID of the group the options belong to.
     */
    public final long groupId;

    /**
     *
     * @param options List of options to show.
     * @param groupId The ID of the group the options belong to.
     */
    public OptionListItem(@NonNull List<OrderAheadMenuOption> options, long groupId) {
        // The options list is stored by reference. Later changes to the caller's list show up in
        // this item even though the field is final.
        super(OrderAheadItem.LIST_ITEM);
        this.options = options;
        this.groupId = groupId;
    }

    /**
     *
     * @return The list item's group ID.
     */
    @Override
    public final long getGroupId() {
        // Returns the value given to the constructor. Nothing stops a negative value, which
        // callers would treat like the base class's -1 sentinel.
        return groupId;
    }
}
