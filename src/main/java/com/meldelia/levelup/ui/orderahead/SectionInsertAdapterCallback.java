package com.meldelia.levelup.ui.orderahead;

import android.support.annotation.NonNull;
import android.widget.ListAdapter;

/**
 * Callback to insert new sections for a {@link SectionedListAdapter}.
 */
final class SectionInsertAdapterCallback<O, L extends ListAdapter> implements
        SectionInsertCallback<O, L> {
    /**
     * The owning adapter.
     */
    final SectionedListAdapter<O, L> adapter;

    /**
     * A new instance with instructions on where to insert the section.
     *
     * @param adapter the adapter in which the sections are inserted.
     */
    SectionInsertAdapterCallback(@NonNull final SectionedListAdapter<O, L> adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void addSection(final O section, final int index) {
        final SectionedListAdapter<O, L> adapter1 = adapter;
        // The current header count shifts the item index into adapter space. This relies on the
        // item's own offset not having been added yet.
        final int offset = adapter1.mSections.size();
        // add the section
        adapter1.mSections.put(offset + index, section);
        // mark the position as a section
        adapter1.mSectionOffsets.add(offset + index, -1);
    }
}
