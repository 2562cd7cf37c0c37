/*
 * Gathers every option id selected across all of the fragment's option groups into one flat list
 * when clicked. It builds an order item from that list and the fragment's item id, quantity and
 * special instructions. It passes that item, with the fragment's current total, to addToCart.
 */
package com.meldelia.levelup.ui.fragment.orderahead;

import android.view.View;

import com.meldelia.levelup.core.model.orderahead.OrderAheadOrderItem;

import java.util.ArrayList;
import java.util.List;

final class OrderAheadItemClickListener implements View.OnClickListener {

    final AbstractOrderAheadMenuItemDetailFragment fragment;

    OrderAheadItemClickListener(final AbstractOrderAheadMenuItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // Lists from all groups are appended in map iteration order, and duplicates are kept.
        final List<Long> checked = new ArrayList<>();
        for (final List<Long> selected : fragment.selectedOptions.values()) {
            checked.addAll(selected);
        }

        fragment.addToCart(new OrderAheadOrderItem(fragment.item.getId(),
                checked,
                fragment.quantity,
                fragment.specialInstructions), fragment.currentTotal);
    }
}
