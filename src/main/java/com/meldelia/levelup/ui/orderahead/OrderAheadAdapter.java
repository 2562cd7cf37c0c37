package com.meldelia.levelup.ui.orderahead;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.meldelia.levelup.core.model.orderahead.OrderAheadMenuItem;
import com.meldelia.levelup.core.model.orderahead.OrderAheadMenuOption;
import com.meldelia.levelup.core.model.orderahead.OrderAheadMenuOptionGroup;
import com.meldelia.levelup.core.model.orderahead.OrderAheadOrderItem;
import com.meldelia.levelup.orderahead.item.LabelItem;
import com.meldelia.levelup.orderahead.item.NamedTextItem;
import com.meldelia.levelup.orderahead.item.OptionGroupItem;
import com.meldelia.levelup.orderahead.item.OptionItem;
import com.meldelia.levelup.orderahead.item.OptionListItem;
import com.meldelia.levelup.orderahead.item.OrderAheadItem;
import com.meldelia.levelup.orderahead.item.QuantityItem;
import com.meldelia.levelup.orderahead.item.TextItem;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.cursor.CachingImageLoader;
import com.meldelia.levelup.ui.cursor.ImageLoaderFactory;
import com.meldelia.levelup.ui.instructions.MenuItemImageHolder;
import com.meldelia.levelup.ui.instructions.MoreOptionsHolder;
import com.meldelia.levelup.ui.instructions.MultipleOptionHolder;
import com.meldelia.levelup.ui.instructions.OptionGroupHolder;
import com.meldelia.levelup.ui.instructions.OrderAheadRowHolder;
import com.meldelia.levelup.ui.instructions.QuantityHolder;
import com.meldelia.levelup.ui.instructions.SingleOptionHolder;
import com.meldelia.levelup.ui.instructions.SpecialInstructionsViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This adapter contains all of the logic needed to convert order ahead model items into a list of
 * view holders to be displayed in this sequence order:
 * <ol>
 * <li><strong>MenuItemImage</strong></li>
 * <li>For each option group, its first options (<strong>SingleOption</strong> or
 * <strong>MultipleOption</strong> rows), followed by a <strong>MoreOptions</strong> row for the
 * rest.</li>
 * <li>The special instructions header and <strong>SpecialInstructionsView</strong></li>
 * <li>The quantity header and <strong>QuantityView</strong></li>
 * </ol>
 * Used internally to separate out the logic for what component views need to be used from the rest of the fragment view.
 */
public final class OrderAheadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements OrderAheadItemSource {

    /**
     * The rows shown in the list.
     */
    public final List<OrderAheadItem> items = new ArrayList<>();

    /**
     * The listener for option selection changes.
     */
    public final OrderAheadItemListener listener;

    /**
     * A map of group ID to the position of its 'more options' row in the items list.
     */
    private final Map<Long, Integer> positionsById = new HashMap<>();

    /**
     * A map of group ID to its option group item.
     */
    public final Map<Long, OptionGroupItem> groupsById = new HashMap<>();

    /**
     * A map of group ID to the OptionGroupHolder.
     */
    public final Map<Long, OptionGroupHolder> groupHolders = new HashMap<>();

    /**
     * The selected single option view holders by group ID.
     */
    private final Map<Long, SingleOptionHolder> singleOptionHolders = new HashMap<>();

    /**
     * The caching image loader for the menu item image.
     */
    private final CachingImageLoader imageLoader;

    /**
     * Construct a new adapter.
     *
     * @param context the current context.
     * @param menuItem the menu item to show in the list.
     * @param listener the selection listener.
     * @param selectDefaults {@code true} if we want to select default item options the first time.
     * @param item the current order item.
     */
    public OrderAheadAdapter(final Context context, final OrderAheadMenuItem menuItem,
        final OrderAheadItemListener listener, final boolean selectDefaults,
        final OrderAheadOrderItem item) {
        // The listener gets default selections below, so it must be assigned before the option
        // loop runs.
        this.listener = listener;

        imageLoader = ImageLoaderFactory.createCachingImageLoader(context);
        // When the menu item image reaches the cache, the whole list is redrawn so the image row
        // can show it.
        imageLoader.listener = new AdapterRefreshListener(this);

        // Row 0 is the image row: the description is its key and the image URL its value.
        items.add(new NamedTextItem(menuItem.getDescription(), menuItem.getImageUrl()));
        for (final OrderAheadMenuOptionGroup group : menuItem.getOptionGroups()) {
            // Each group's item is kept by ID so a more-options row can look up the group type
            // when it expands.
            groupsById.put(group.getId(), new OptionGroupItem(group));
            final List<OrderAheadMenuOption> showMoreOptions = new ArrayList<>();
            // A group with 7 options adds 5 option rows and one more-options row holding the
            // remaining 2; a group with 5 or fewer gets no more-options row.
            for (int i = 0, l = group.getOptions().size(); i < l; i++) {
                final OrderAheadMenuOption option = group.getOptions().get(i);
                // Only the first five options are shown until the group is expanded.
                if (i < 5) {
                    // Every option of a group gets the same row type, 3 or 2.
                    final int groupItemType = getGroupItemType(group);
                    items.add(new OptionItem(groupItemType, option, group.getId()));
                } else {
                    showMoreOptions.add(option);
                }
            }
            if (!showMoreOptions.isEmpty()) {
                items.add(new OptionListItem(showMoreOptions, group.getId()));
            }
            // Defaults are reported through the listener only; no radio or check state is set
            // here. Rows read it back through isOptionChecked when bound.
            if (selectDefaults) {
                for (final long id : group.getDefaultOptionIds()) {
                    listener.onOptionSelected(group.getId(), id);
                }
            }
        }
        // The last four rows are always these headers and fields, in this order, after all group
        // rows.
        items.add(new TextItem(context.getResources().getString(
            StringIds.levelup_order_ahead_special_instructions_header)));
        items.add(new LabelItem(item.getSpecialInstructions()));
        items.add(new TextItem(context.getResources().getString(
            StringIds.levelup_order_ahead_quantity_header)));
        items.add(new QuantityItem(item.getQuantity()));
    }

    /**
     * View types follow the itemType of each row; a value outside 0 to 6 throws.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final OrderAheadRowHolder holder;
        if (viewType == OrderAheadItem.IMAGE_ITEM) {
            holder = new MenuItemImageHolder(parent, imageLoader);
        } else if (viewType == 2) {
            holder = new MultipleOptionHolder(parent, listener);
        } else if (viewType == 3) {
            // All single-option holders share one map so selecting one can clear the previously
            // selected row in the same group.
            holder = new SingleOptionHolder(parent, listener, singleOptionHolders);
        } else if (viewType == OrderAheadItem.SECTION_ITEM) {
            holder = new OptionGroupHolder(parent);
        } else if (viewType == OrderAheadItem.QUANTITY_ITEM) {
            holder = new QuantityHolder(parent, listener);
        } else if (viewType == OrderAheadItem.LABEL_ITEM) {
            holder = new SpecialInstructionsViewHolder(parent, listener);
        } else if (viewType == OrderAheadItem.LIST_ITEM) {
            // More-options holders share the adapter's maps, and record their position into
            // positionsById when bound.
            holder = new MoreOptionsHolder(parent, positionsById, groupsById, this);
        } else {
            throw new IllegalArgumentException(
                "Trying to build view holder and found unsupported viewType of " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((OrderAheadRowHolder) holder).bind(items.get(position), position);
    }

    @Override
    public int getItemViewType(final int position) {
        return items.get(position).itemType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public OrderAheadItem getItem(final int position) {
        return items.get(position);
    }

    /**
     * Only the list changes here; callers must call notifyDataSetChanged afterwards.
     */
    @Override
    public void removeItem(final int position) {
        items.remove(position);
    }

    @Override
    public void insertItems(final int position, final List<OptionItem> itemsToAdd) {
        items.addAll(position, itemsToAdd);
    }

    /**
     * Single choice means exactly one required and a maximum of one; a null maximum counts as
     * unlimited, so multiple choice.
     */
    @Override
    public int getGroupItemType(final OrderAheadMenuOptionGroup group) {
        final Long maxAnswers = group.getMaximumChoices();
        final boolean singleSelect =
            group.getMinimumChoices() == 1 && maxAnswers != null && maxAnswers == 1;

        // 3 is the single choice row type, 2 the multiple choice one.
        return singleSelect ? 3 : 2;
    }
}
