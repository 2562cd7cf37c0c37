package com.meldelia.levelup.ui.orderahead;

/**
 * Callback run when an item shown by a {@link ListPagerAdapter} is clicked.
 *
 * @param <T> type of the items.
 */
public interface ItemClickCallback<T> {
    /**
     * Called when an item's page is clicked.
     *
     * @param item the item shown on the clicked page.
     */
    void onItemClicked(T item);
}
