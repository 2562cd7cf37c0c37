package com.meldelia.levelup.ui.instructions;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meldelia.levelup.orderahead.item.OrderAheadItem;

/**
 * The base class for view holders inside of the {@link com.meldelia.levelup.ui.orderahead.OrderAheadAdapter}.
 */
public abstract class OrderAheadRowHolder extends RecyclerView.ViewHolder {

    /**
     * Constructor.
     *
     * @param view the view to use
     */
    public OrderAheadRowHolder(final View view) {
        // Holders are created once per view type and rebound to different items as the list
        // scrolls.
        super(view);
    }

    /**
     * Binds a new list item to the view.
     *
     * @param item the new item to bind.
     * @param position the 0-index position in the list.
     */
    public abstract void bind(final OrderAheadItem item, final int position);
}
