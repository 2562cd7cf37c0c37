package com.meldelia.levelup.ui.orderahead;

import android.database.DataSetObserver;
import android.support.annotation.NonNull;

/**
 * Observes the adapter wrapped by a {@link SectionedListAdapter}: rebuilds its sections when the
 * wrapped data changes and passes the notification on to the sectioned adapter's observers.
 */
final class SectionedObserver extends DataSetObserver {
    /**
     * The owning adapter.
     */
    final SectionedListAdapter<?, ?> adapter;

    /**
     * @param adapter the adapter whose wrapped adapter this instance observes.
     */
    SectionedObserver(@NonNull final SectionedListAdapter<?, ?> adapter) {
        // One observer per sectioned adapter; it reaches that adapter's observers through
        // mDataSetObservable.
        this.adapter = adapter;
    }

    @Override
    public final void onChanged() {
        // The sections are rebuilt first, so observers see the new count and positions.
        adapter.rebuildSections();
        adapter.mDataSetObservable.notifyChanged();
    }

    @Override
    public final void onInvalidated() {
        // Same order as onChanged: the sections are rebuilt first, then the notice is passed on.
        adapter.rebuildSections();
        adapter.mDataSetObservable.notifyInvalidated();
    }
}
