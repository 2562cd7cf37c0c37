package com.meldelia.levelup.ui.orderahead;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The {@link android.view.View.OnClickListener} that will dispatch the menu item
 * that was clicked.
 */
final class MenuItemClickListener implements View.OnClickListener {
    /**
     * The owning {@link OrderAheadMenuAdapter}.
     */
    final OrderAheadMenuAdapter mAdapter;

    /**
     * The view holder that this listener is listening to.
     */
    final OrderAheadItemViewHolder mHolder;

    /**
     * @param adapter the adapter to use for looking up the items.
     * @param holder the view-holder that "owns" the {@link View} to which this instance is
     *        listening.
     */
    MenuItemClickListener(@NonNull final OrderAheadMenuAdapter adapter,
            @NonNull final OrderAheadItemViewHolder holder) {
        mAdapter = adapter;
        mHolder = holder;
    }

    @Override
    public final void onClick(final View v) {
        // The position is read when the click happens. It comes from the holder's current binding,
        // not from the position at creation.
        final int position = mHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        mAdapter.mListener.onItemClick(mAdapter.mItems.get(position));
    }
}
