package com.meldelia.levelup.ui.orderahead;

import android.support.annotation.NonNull;

import com.meldelia.levelup.ui.cursor.ImageLoadListener;

/**
 * {@link ImageLoadListener} that notifies its attached {@link OrderAheadMenuAdapter} when all image
 * views should be refreshed.
 */
final class MenuLoadListener implements ImageLoadListener {
    /**
     * The owning adapter.
     */
    final OrderAheadMenuAdapter mAdapter;

    /**
     * Create a new instance of {@link MenuLoadListener} with all of the arguments.
     *
     * @param adapter the parent adapter.
     */
    MenuLoadListener(@NonNull final OrderAheadMenuAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public final void onImageLoaded() {
        // notify the adapter's observers that the whole data set changed
        mAdapter.notifyDataSetChanged();
    }
}
