package com.meldelia.levelup.ui.instructions;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meldelia.levelup.orderahead.item.LabelItem;
import com.meldelia.levelup.orderahead.item.OrderAheadItem;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.orderahead.OrderAheadItemListener;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * View holder for special instructions.
 */
public final class SpecialInstructionsViewHolder extends OrderAheadRowHolder {
    /**
     * The listener notified when the instructions change.
     */
    final OrderAheadItemListener mListener;

    /**
     * The edit text.
     */
    private final EditText mEditText;

    /**
     * The text watcher attached for the currently bound item.
     */
    private SpecialInstructionsTextWatcher mTextWatcher;

    /**
     * Instantiates a new special instructions view holder.
     *
     * @param container  the container.
     * @param listener  the listener.
     */
    public SpecialInstructionsViewHolder(final ViewGroup container,
            final OrderAheadItemListener listener) {

        // inflate with attachToRoot false returns the inflated row itself rather than the
        // container, leaving it unattached for the caller to add.
        super(LayoutInflater.from(container.getContext()).inflate(
                LayoutIds.levelup_order_ahead_special_instructions, container,
                false));

        // Left package-private so SpecialInstructionsTextWatcher can reach the listener through
        // the holder.
        mListener = listener;
        mEditText = (EditText) ViewFinder.findView(itemView,
                ViewIds.levelup_order_ahead_special_instructions);
    }

    @Override
    public void bind(final OrderAheadItem item, final int position) {
        // Only LabelItem rows may be bound here; any other item type throws ClassCastException.
        LabelItem labelItem = (LabelItem) item;

        // The text is set before the new watcher is attached, so this setText is not reported
        // through that watcher.
        if (mTextWatcher != null) {
            mEditText.removeTextChangedListener(mTextWatcher);
        }
        mEditText.setText(labelItem.label);
        mTextWatcher = new SpecialInstructionsTextWatcher(this, labelItem);
        mEditText.addTextChangedListener(mTextWatcher);
    }
}
