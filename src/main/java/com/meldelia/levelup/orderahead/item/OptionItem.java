package com.meldelia.levelup.orderahead.item;

import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.orderahead.OrderAheadMenuOption;

/**
 * Model a single menu option.
 */
public final class OptionItem extends OrderAheadItem {
    /**
     * The {@link OrderAheadMenuOption} to show.
     */
    public final OrderAheadMenuOption option;
    /**
     * The ID of the group the option belongs to.
     */
    public final long groupId;

    /**
     * @param itemType The item's view type.
     * @param option The {@link OrderAheadMenuOption} to bind.
     * @param groupId The ID of the group the option belongs to.
     */
    public OptionItem(int itemType, @NonNull OrderAheadMenuOption option, long groupId) {
        // The view type comes from the caller rather than being fixed. Any int is accepted,
        // including values that match none of the constants in OrderAheadItem.
        super(itemType);
        this.option = option;
        this.groupId = groupId;
    }

    /**
     *
     * @return The group ID.
     */
    @Override
    public final long getGroupId() {
        // Returns exactly the constructor's group ID, overriding the base class's -1 default.
        return groupId;
    }
}
