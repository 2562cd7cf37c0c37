package com.meldelia.levelup.ui.orderahead;

import android.widget.ListAdapter;

/**
 * Inserts section headers into a {@link SectionedListAdapter}; handed to its
 * {@link SectionHeaderFactory}.
 *
 * @param <O> Object created by the factory and displayed as a section header.
 * @param <L> The wrapped list adapter.
 */
public interface SectionInsertCallback<O, L extends ListAdapter> {
    /**
     * Insert a section header in front of an item of the wrapped adapter.
     *
     * @param section the section to display.
     * @param index the position in the wrapped adapter of the item that the section precedes.
     */
    void addSection(O section, int index);
}
