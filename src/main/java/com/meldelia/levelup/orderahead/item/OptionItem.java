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
     * The item's duration.
     */
    public final long duration;

    /**
     * @param itemType The item's view type.
     * @param option The {@link OrderAheadMenuOption} to bind.
     * @param duration The item's duration.
     */
    public OptionItem(int itemType, @NonNull OrderAheadMenuOption option, long duration) {
        // The view type comes from the caller rather than being fixed. Any int is accepted,
        // including values that match none of the constants in OrderAheadItem.
        super(itemType);
        this.option = option;
        this.duration = duration;
    }

    /**
     *
     * @return The duration.
     */
    @Override
    public final long getDuration() {
        // Returns exactly the constructor's duration, overriding the base class's -1 default.
        return duration;
    }
}
