package com.meldelia.levelup.ui.instructions;

import android.view.View;

import com.meldelia.levelup.ui.orderahead.OrderAheadItemListener;

/**
 * The listener that increments the quantity.
 */
final class QuantityIncrementListener implements View.OnClickListener {

    /**
     * The holder that contains the rest of the increment target.
     */
    final QuantityHolder holder;

    /**
     * The listener that is responding to the increment.
     */
    final OrderAheadItemListener listener;

    /**
     * Constructor to create a new holder.
     * @param holder the holder to increment.
     * @param listener the listener that is responding to the increment.
     */
    QuantityIncrementListener(final QuantityHolder holder,
        final OrderAheadItemListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * The item's quantity is changed in place, so a rebind after scrolling shows the new value.
     */
    @Override
    public void onClick(final View v) {
        // There is no upper bound here; each click adds one.
        holder.quantity.quantity = holder.quantity.quantity + 1;
        holder.quantityView.setText(Integer.toString(holder.quantity.quantity));
        listener.onQuantityChanged(holder.quantity.quantity);
    }
}
