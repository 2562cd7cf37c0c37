package com.meldelia.levelup.ui.instructions;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meldelia.levelup.orderahead.item.OptionGroupItem;
import com.meldelia.levelup.orderahead.item.OptionListItem;
import com.meldelia.levelup.orderahead.item.OrderAheadItem;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.orderahead.OrderAheadItemSource;
import com.meldelia.levelup.ui.util.ViewFinder;

import java.util.Map;

/**
 * The click target layout that expands the option group and removes itself from the list.
 */
public final class MoreOptionsHolder extends OrderAheadRowHolder {

    /**
     * The {@link com.meldelia.levelup.ui.orderahead.OrderAheadItemSource}.
     */
    final OrderAheadItemSource adapter;

    /**
     * The map of ids to positions.
     */
    final Map<Long, Integer> positionsById;

    /**
     * The map of ids to the more groups to show.
     */
    final Map<Long, OptionGroupItem> groupsById;

    /**
     * The current selected group ID.
     */
    long selectedGroupId;

    /**
     * Constructor.
     *
     * @param parent the parent view group, this is used to construct the root view from an inflate.
     * @param positionsById the map of ids to positions.
     * @param groupsById the map of ids to the more groups to show.
     * @param adapter the {@link com.meldelia.levelup.ui.orderahead.OrderAheadItemSource}.
     */
    public MoreOptionsHolder(
        final ViewGroup parent,
        final Map<Long, Integer> positionsById,
        final Map<Long, OptionGroupItem> groupsById,
        final OrderAheadItemSource adapter) {
        // One click listener per holder reads selectedGroupId at click time, so it follows
        // whichever row the holder is bound to.
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.levelup_order_ahead_more,
            parent, false));
        this.positionsById = positionsById;
        this.adapter = adapter;
        this.groupsById = groupsById;
        final RelativeLayout moreRl =
            (RelativeLayout) ViewFinder.findView(itemView, ViewIds.levelup_order_ahead_more);
        final MoreOptionsClickListener l = new MoreOptionsClickListener(this);
        moreRl.setOnClickListener(l);
    }

    /**
     * The position is stored on every bind because expanding an earlier group shifts this row; the
     * click listener looks it up by group ID.
     */
    @Override
    public void bind(final OrderAheadItem item, final int position) {
        final long groupId = ((OptionListItem) item).groupId;

        selectedGroupId = groupId;
        // The same map is shared with the adapter and the click listener, so this overwrites the
        // value they read.
        positionsById.put(groupId, position);
    }
}
