package com.meldelia.levelup.ui.instructions;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldelia.levelup.orderahead.item.OrderAheadItem;
import com.meldelia.levelup.orderahead.item.QuantityItem;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.orderahead.OrderAheadItemListener;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * The view to control quantity.
 */
public final class QuantityHolder extends OrderAheadRowHolder {

    /**
     * The add button for quantity increment.
     */
    private final ImageView addButton;

    /**
     * The remove button for quantity decrement.
     */
    private final ImageView removeButton;

    /**
     * The text field that shows the current quantity value.
     */
    final TextView quantityView;

    /**
     * The quantity item being shown.
     */
    QuantityItem quantity;

    /**
     * Constructor.
     *
     * @param parent the parent view group, this is used to construct the root view from an inflate.
     * @param listener the listener that will react to quantity changes.
     */
    public QuantityHolder(final ViewGroup parent, final OrderAheadItemListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.levelup_order_ahead_quanity,
            parent, false));

        this.quantityView = (TextView) ViewFinder.findView(itemView,
            ViewIds.levelup_order_ahead_quantity_text);
        this.addButton = (ImageView) ViewFinder.findView(itemView,
            ViewIds.levelup_order_ahead_quantity_add);
        addButton.setOnClickListener(new QuantityIncrementListener(this, listener));
        this.removeButton = (ImageView) ViewFinder.findView(itemView,
            ViewIds.levelup_order_ahead_quantity_remove);
        removeButton.setOnClickListener(new QuantityDecrementListener(this, listener));
    }

    /**
     * The quantity item is kept so the increment and decrement listeners change the same object
     * the adapter holds.
     */
    @Override
    public void bind(final OrderAheadItem item, final int position) {
        quantity = (QuantityItem) item;
        // The count is shown as a plain integer with no formatting.
        quantityView.setText(Integer.toString(quantity.quantity));
    }
}
