package com.meldelia.levelup.ui.instructions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meldelia.levelup.orderahead.item.OptionItem;
import com.meldelia.levelup.orderahead.item.OrderAheadItem;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.orderahead.OrderAheadItemListener;
import com.meldelia.levelup.ui.util.ViewFinder;

import java.util.Map;

/**
 * Choosing single options.
 */
public final class SingleOptionHolder extends OrderAheadRowHolder implements View.OnClickListener {

    /**
     * The radio button backing the state of the option holder.
     */
    private final RadioButton radioButton;

    /**
     * The text view holding the name.
     */
    private final TextView nameView;

    /**
     * The text view holding the price.
     */
    private final TextView priceView;

    /**
     * The delegate option selection listener.
     */
    private final OrderAheadItemListener listener;

    /**
     * The selected option holders mapped by group ID.
     */
    private final Map<Long, SingleOptionHolder> holdersById;

    /**
     * The context that created the holder.
     */
    private final Context context;

    /**
     * The current option's ID.
     */
    private long optionId;

    /**
     * The ID of the group that holds the current option.
     */
    private long groupId;

    /**
     * Constructor.
     *
     * @param parent the parent view group, this is used to construct the root view from an inflate.
     * @param listener The {@link OrderAheadItemListener} delegate.
     * @param holdersById A map of group IDs -&gt; view holders so we can track what was selected.
     */
    public SingleOptionHolder(final ViewGroup parent, final OrderAheadItemListener listener,
        final Map<Long, SingleOptionHolder> holdersById) {
        super(LayoutInflater.from(parent.getContext()).inflate(
            LayoutIds.levelup_order_ahead_option_single_item, parent, false));
        this.context = parent.getContext();
        this.listener = listener;
        this.holdersById = holdersById;
        this.radioButton = (RadioButton) ViewFinder.findView(itemView,
            ViewIds.levelup_order_ahead_option_radio_button);
        this.nameView = (TextView) ViewFinder.findView(itemView, ViewIds.levelup_order_ahead_option_name);
        this.priceView = (TextView) ViewFinder.findView(itemView,
            ViewIds.levelup_order_ahead_option_price);
        radioButton.setOnClickListener(this);
        nameView.setOnClickListener(this);
        priceView.setOnClickListener(this);
    }


    /**
     * Clicks on the name or price toggle the radio button themselves; a click on the button has
     * already toggled it.
     */
    @Override
    public void onClick(final View view) {
        if (view.getId() != radioButton.getId()) {
            radioButton.toggle();
        }

        // Registers this row as the group's selection; the returned holder is the one previously
        // selected.
        final SingleOptionHolder lastSelectedHolder = holdersById.put(groupId, this);
        // The previous row is unchecked and reported to the listener again, which the listener
        // must treat as deselecting that option. Tapping the row that is already selected changes
        // nothing.
        if (lastSelectedHolder == this) {
            return;
        }
        if (lastSelectedHolder != null) {
            lastSelectedHolder.radioButton.setChecked(false);
            listener.onOptionSelected(lastSelectedHolder.groupId, lastSelectedHolder.optionId);
        }
        listener.onOptionSelected(groupId, optionId);
    }

    /**
     * Check state comes from the listener, and a checked row registers itself as the group's
     * selected holder so a later click can clear it.
     */
    @Override
    public void bind(final OrderAheadItem item, final int position) {
        final OptionItem optionItem = (OptionItem) item;

        nameView.setText(optionItem.option.getName());
        priceView.setText(optionItem.option.getPriceAmount()
            .getFormattedAmountWithCurrencySymbol(context));
        if (holdersById.get(groupId) == this) {
            holdersById.remove(groupId);
        }
        optionId = optionItem.option.getId();
        groupId = optionItem.groupId;

        if (listener.isOptionChecked(optionItem.groupId, optionItem.option.getId())) {
            radioButton.setChecked(true);
            holdersById.put(optionItem.groupId, this);
        } else {
            radioButton.setChecked(false);
        }
    }
}
