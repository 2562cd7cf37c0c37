/*
 * Supplies sticky section headers for the item detail list by reading the fragment's
 * OrderAheadAdapter. Header ids, header holders, binding and item count all come from that
 * adapter. While the fragment has no adapter, every method returns a neutral value: a null holder,
 * id -1, count 0, or no binding. Binding a header for an option row also stores the holder in the
 * adapter's groupHolders map by group id and tells the adapter's listener that the group was
 * selected.
 */
package com.meldelia.levelup.ui.fragment.orderahead;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.meldelia.levelup.orderahead.item.OptionItem;
import com.meldelia.levelup.orderahead.item.OrderAheadItem;
import com.meldelia.levelup.ui.orderahead.OrderAheadAdapter;
import com.meldelia.levelup.ui.instructions.OptionGroupHolder;
import com.meldelia.levelup.ui.instructions.OrderAheadRowHolder;

final class OrderAheadMenuItemDetailAdapter implements StickyRecyclerHeadersAdapter {

    final AbstractOrderAheadMenuItemDetailFragment fragment;

    OrderAheadMenuItemDetailAdapter(final AbstractOrderAheadMenuItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the one-argument form.
     */
    OrderAheadMenuItemDetailAdapter(final AbstractOrderAheadMenuItemDetailFragment fragment,
                                    final byte unused) {
        this(fragment);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(final ViewGroup parent) {
        OptionGroupHolder row = null;

        if (fragment.adapter != null) {
            row = new OptionGroupHolder(parent);
            // Header holders are marked non-recyclable, and each bound one is kept in the
            // adapter's groupHolders map.
            row.setIsRecyclable(false);
        }

        return row;
    }

    @Override
    public final void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        final OrderAheadRowHolder row = (OrderAheadRowHolder) holder;

        if (fragment.adapter != null) {
            final OrderAheadAdapter adapter = fragment.adapter;
            // Only option rows get a header bound; for any other row the holder is left as it was.
            if (adapter.items.get(pos) instanceof OptionItem) {
                final OptionItem item = (OptionItem) adapter.items.get(pos);
                row.bind(adapter.groupsById.get(Long.valueOf(item.groupId)), pos);
                adapter.groupHolders.put(item.groupId, (OptionGroupHolder) row);
                adapter.listener.onGroupSelected(item.groupId);
            }
        }
    }

    @Override
    public final long getHeaderId(final int pos) {
        long id = -1L;

        if (fragment.adapter != null) {
            final OrderAheadAdapter adapter = fragment.adapter;
            final int type = adapter.getItemViewType(pos);
            // Rows of view type 2, 3 or LIST_ITEM share a header id equal to their group id. For
            // example, two rows of group 7 both report 7; any other row reports -1.
            if (type == 2 || type == 3 || type == OrderAheadItem.LIST_ITEM) {
                id = adapter.items.get(pos).getGroupId();
            }
        }

        return id;
    }

    @Override
    public final int getItemCount() {
        return fragment.adapter != null ? fragment.adapter.getItemCount() : 0;
    }
}
