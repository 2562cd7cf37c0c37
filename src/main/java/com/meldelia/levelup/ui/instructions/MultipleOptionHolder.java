package com.meldelia.levelup.ui.instructions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meldelia.levelup.orderahead.item.OptionItem;
import com.meldelia.levelup.orderahead.item.OrderAheadItem;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.orderahead.OrderAheadItemListener;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * The view holder that allows for selecting multiple option types.
 */
public final class MultipleOptionHolder extends OrderAheadRowHolder implements View.OnClickListener {

    /**
     * The checkbox view for the option.
     */
    private final CheckBox checkBox;

    /**
     * The text view for the option name.
     */
    private final TextView nameView;

    /**
     * The text view for the option price.
     */
    private final TextView priceView;

    /**
     * The listener that will react to selections of options.
     */
    private final OrderAheadItemListener listener;

    /**
     * The holder's current menu item context.
     */
    private final Context context;

    /**
     * The option ID that the holder is using.
     */
    private long optionId;

    /**
     * The group ID that holds the current option.
     */
    private long groupId;

    /**
     * Constructor.
     *
     * @param parent the parent view group, this is used to construct the root view from an inflate.
     * @param listener the listener that will react to selections of options.
     */
    public MultipleOptionHolder(final ViewGroup parent, final OrderAheadItemListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(
            LayoutIds.levelup_order_ahead_option_multiple_item, parent, false));
        this.context = parent.getContext();
        this.listener = listener;
        this.checkBox = (CheckBox) ViewFinder.findView(itemView,
            ViewIds.levelup_order_ahead_option_check_box);
        this.nameView = (TextView) ViewFinder.findView(itemView, ViewIds.levelup_order_ahead_option_name);
        this.priceView = (TextView) ViewFinder.findView(itemView,
            ViewIds.levelup_order_ahead_option_price);
        checkBox.setOnClickListener(this);
        nameView.setOnClickListener(this);
        priceView.setOnClickListener(this);
    }

    /**
     * Clicks on the name or price toggle the box themselves; a click on the box has already
     * toggled it.
     */
    @Override
    public void onClick(final View view) {
        if (view.getId() != checkBox.getId()) {
            checkBox.toggle();
        }

        // The listener receives the same call to select or deselect, so it must toggle its own
        // stored state for this option.
        listener.onOptionSelected(groupId, optionId);
    }

    /**
     * Check state is read back from the listener on each bind, so recycled rows show the right box
     * after scrolling.
     */
    @Override
    public void bind(final OrderAheadItem item, final int position) {
        final OptionItem optionItem = (OptionItem) item;
        nameView.setText(optionItem.option.getName());
        priceView.setText(optionItem.option.getPriceAmount()
            .getFormattedAmountWithCurrencySymbol(context));
        optionId = optionItem.option.getId();
        groupId = optionItem.groupId;

        if (listener.isOptionChecked(optionItem.groupId, optionItem.option.getId())) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }
}
