package com.meldelia.levelup.ui.orderahead;

import com.meldelia.levelup.ui.cursor.ImageLoadListener;

/**
 * A listener to tell the adapter to refresh all of its items because the menu item image was
 * loaded into cache and needs to be shown.
 */
final class AdapterRefreshListener implements ImageLoadListener {

    /**
     * The adapter to refresh.
     */
    final OrderAheadAdapter adapter;

    /**
     * Constructor.
     *
     * @param adapter the {@link com.meldelia.levelup.ui.orderahead.OrderAheadAdapter}.
     */
    AdapterRefreshListener(final OrderAheadAdapter adapter) {
        // Holds the adapter so a finished image load can refresh it.
        this.adapter = adapter;
    }

    /**
     * Refreshes every row, not only the image row.
     */
    @Override
    public void onImageLoaded() {
        adapter.notifyDataSetChanged();
    }
}
