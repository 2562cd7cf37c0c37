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
     * Duration.
     */
    public final long duration;

    /**
     *
     * @param options List of options to show.
     * @param duration The list item's duration.
     */
    public OptionListItem(@NonNull List<OrderAheadMenuOption> options, long duration) {
        // The options list is stored by reference. Later changes to the caller's list show up in
        // this item even though the field is final.
        super(OrderAheadItem.LIST_ITEM);
        this.options = options;
        this.duration = duration;
    }

    /**
     *
     * @return The list item's duration.
     */
    @Override
    public final long getDuration() {
        // Returns the value given to the constructor. Nothing stops a negative value, which
        // callers would treat like the base class's -1 sentinel.
        return duration;
    }
}
