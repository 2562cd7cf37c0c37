package com.meldelia.levelup.orderahead.item;

import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.orderahead.OrderAheadMenuOptionGroup;

/**
 * Wrapper object for a {@link OrderAheadMenuOptionGroup}.
 */
public final class OptionGroupItem extends OrderAheadItem {
    /**
     * The group to display.
     */
    public final OrderAheadMenuOptionGroup group;

    /**
     * @param group The {@link OrderAheadMenuOptionGroup} to show.
     */
    public OptionGroupItem(@NonNull OrderAheadMenuOptionGroup group) {
        // Tagged SECTION_ITEM like TextItem. Code that renders by view type must also check the
        // concrete class to reach the group.
        super(OrderAheadItem.SECTION_ITEM);
        this.group = group;
    }
}
