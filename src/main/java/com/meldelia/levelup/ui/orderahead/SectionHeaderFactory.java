package com.meldelia.levelup.ui.orderahead;

import android.support.annotation.NonNull;
import android.widget.ListAdapter;

/**
 * Decides where a {@link SectionedListAdapter} shows section headers, based on the data from the
 * wrapped adapter.
 *
 * @param <O> Object created by the factory and displayed as a section header.
 * @param <L> The wrapped list adapter.
 */
public interface SectionHeaderFactory<O, L extends ListAdapter> {
    /**
     * Called for each item of the wrapped adapter, in order; adds the headers that go in front of
     * the item through {@code callback}.
     *
     * @param callback inserts the headers.
     * @param item the item of the wrapped adapter at {@code index}.
     * @param previousItem the item before it, or null for the first item.
     * @param index the item's position in the wrapped adapter.
     */
    void addSectionHeaders(@NonNull SectionInsertCallback<O, L> callback, Object item,
            Object previousItem, int index);
}
