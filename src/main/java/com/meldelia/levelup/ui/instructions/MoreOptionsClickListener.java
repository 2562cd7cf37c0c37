package com.meldelia.levelup.ui.instructions;

import android.view.View;

import com.meldelia.levelup.core.model.orderahead.OrderAheadMenuOption;
import com.meldelia.levelup.orderahead.item.OptionItem;
import com.meldelia.levelup.orderahead.item.OptionListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The listener that reacts to click of the more options row.
 */
final class MoreOptionsClickListener implements View.OnClickListener {

    /**
     * A reference to the holder to reached into.
     */
    final MoreOptionsHolder holder;

    /**
     * Constructor.
     *
     * @param holder the {@link com.meldelia.levelup.ui.instructions.MoreOptionsHolder} to reach into.
     */
    MoreOptionsClickListener(final MoreOptionsHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        // Throws if the group's position was never recorded, because unboxing a missing value
        // fails.
        final int position = holder.positionsById.get(holder.selectedGroupId);

        // A stale position that now holds another row type is ignored rather than expanded.
        if (holder.adapter.getItem(position) instanceof OptionListItem) {
            final OptionListItem item = (OptionListItem) holder.adapter.getItem(position);
            // The more-options row is replaced in place by its hidden options, so the new rows
            // start at the same position.
            holder.adapter.removeItem(position);
            final List<OptionItem> items = new ArrayList<OptionItem>();
            for (final OrderAheadMenuOption option : item.options) {
                final int groupItemType = holder.adapter.getGroupItemType(holder.groupsById.get(
                    holder.selectedGroupId).group);
                items.add(new OptionItem(groupItemType, option, holder.selectedGroupId));
            }
            holder.adapter.insertItems(position, items);

            // Rows after the expanded one moved by the inserted options minus the removed row.
            for (final long groupId : holder.positionsById.keySet()) {
                final Integer pos = holder.positionsById.get(groupId);
                // Example: expanding at position 7 with 3 options moves a more-options row at 12
                // to 14, since 3 rows are added and 1 removed.
                if (pos > position) {
                    holder.positionsById.put(groupId, pos + items.size() - 1);
                }
            }
            // The whole list is refreshed because the removal and insertion are not reported one
            // by one.
            holder.adapter.notifyDataSetChanged();
        }
    }
}
