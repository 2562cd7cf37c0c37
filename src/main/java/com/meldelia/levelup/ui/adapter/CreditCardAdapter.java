/*
 * Shows a list of cards in a list view. setItems swaps in a copy of the given list and tells
 * observers to refresh; the count, item lookups, ids and row views then all read that copy. Each
 * row takes its id from the card's own id, and the ids are declared stable.
 */
package com.meldelia.levelup.ui.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldelia.levelup.core.model.CreditCard;
import com.meldelia.levelup.ui.LayoutIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's cards, one row ({@code layout/levelup_list_item_credit_card}) per card with
 * its description in {@code android.R.id.text1}.
 */
public final class CreditCardAdapter extends BaseAdapter {

    /**
     * The cards shown.
     */
    @NonNull
    private List<CreditCard> items = new ArrayList<CreditCard>();

    /**
     * Replaces the cards shown.
     *
     * @param cards the cards to show.
     */
    public void setItems(@NonNull final List<CreditCard> cards) {
        // The caller's list is copied, so later changes to it show only after another setItems
        // call.
        items = new ArrayList<CreditCard>(cards);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CreditCard getItem(final int position) {
        // The position must be in 0..getCount()-1, or ArrayList throws IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return items.get(position).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view;
        if (null == convertView) {
            // Passing parent with attachToRoot false applies its layout params, and the list view
            // adds the row itself.
            view = LayoutInflater.from(parent.getContext()).inflate(
                    LayoutIds.levelup_list_item_credit_card, parent, false);
        } else {
            // A recycled row already has this layout, and its text is overwritten below, so no
            // stale card shows.
            view = convertView;
        }

        ((TextView) view.findViewById(android.R.id.text1))
                .setText(getItem(position).getDescription());

        return view;
    }
}
