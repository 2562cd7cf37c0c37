package com.meldelia.levelup.ui.instructions;

import android.view.View;

import com.meldelia.levelup.ui.orderahead.OrderAheadItemListener;

/**
 * The listener that control quantity decrement.
 */
final class QuantityDecrementListener implements View.OnClickListener {

    /**
     * The {@link QuantityHolder} to decrement.
     */
    final QuantityHolder holder;
    /**
     * The {@link OrderAheadItemListener} delegate.
     */
    final OrderAheadItemListener listener;

    /**
     * Constructor.
     *
     * @param holder the {@link QuantityHolder} to decrement
     * @param listener the {@link OrderAheadItemListener} delegate.
     */
    QuantityDecrementListener(final QuantityHolder holder,
        final OrderAheadItemListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * Decreasing stops at 1, so the quantity never goes below one and the listener is not called
     * at 1.
     */
    @Override
    public void onClick(final View v) {
        if (holder.quantity.quantity > 1) {
            holder.quantity.quantity = holder.quantity.quantity - 1;
            holder.quantityView.setText(Integer.toString(holder.quantity.quantity));
            listener.onQuantityChanged(holder.quantity.quantity);
        }
    }
}
