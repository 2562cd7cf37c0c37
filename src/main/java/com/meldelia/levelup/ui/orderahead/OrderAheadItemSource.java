package com.meldelia.levelup.ui.orderahead;

import com.meldelia.levelup.core.model.orderahead.OrderAheadMenuOptionGroup;
import com.meldelia.levelup.orderahead.item.OptionItem;
import com.meldelia.levelup.orderahead.item.OrderAheadItem;

import java.util.List;

/**
 * {@link com.meldelia.levelup.ui.orderahead.OrderAheadAdapter} contains the decision logic for what component views to use to
 * display the {@link com.meldelia.levelup.core.model.orderahead.OrderAheadOrderItem} data. Individual row holders refer back to the
 * adapter when removing/inserting items and what row type categorization to use.
 */
public interface OrderAheadItemSource {
    /**
     * Removes the item at the given position.
     *
     * @param position the 0-indexed position to remove.
     */
    void removeItem(int position);

    /**
     * Inserts additional items at the 0-indexed position.
     *
     * @param position the 0-indexed position to insert at.
     * @param items the list of items to insert.
     */
    void insertItems(int position, List<OptionItem> items);

    /**
     * Gets the correct item type to use for the options of a group (3 for single choice, 2 for
     * multiple choice).
     *
     * @param group the {@link com.meldelia.levelup.core.model.orderahead.OrderAheadMenuOptionGroup} to get a row item type for.
     * @return the row item type to use.
     */
    int getGroupItemType(OrderAheadMenuOptionGroup group);


    /**
     * Gets a single row item.
     *
     * @param position the 0-indexed position to retrieve.
     * @return the row item.
     */
    OrderAheadItem getItem(int position);

    /**
     * Tells the adapter to refresh the entire list of data.
     */
    void notifyDataSetChanged();
}
