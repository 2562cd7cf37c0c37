/*
 * Keeps a special instructions label item in step with its edit text: every text change is written
 * into the item and reported through the view holder's listener.
 */
package com.meldelia.levelup.ui.instructions;

import com.meldelia.levelup.orderahead.item.LabelItem;
import com.meldelia.levelup.ui.text.SimpleTextWatcher;

final class SpecialInstructionsTextWatcher extends SimpleTextWatcher {

    /**
     * One watcher is made per bind, so these fields point at the holder and the item bound at that
     * time.
     */
    final SpecialInstructionsViewHolder holder;
    final LabelItem item;

    SpecialInstructionsTextWatcher(final SpecialInstructionsViewHolder iViewHolder, final LabelItem iItem) {
        holder = iViewHolder;
        item = iItem;
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // A null text is stored and reported as null, not as an empty string.
        final String value = (s != null) ? s.toString() : null;
        item.label = value;
        holder.mListener.onSpecialInstructionsChanged(value);
    }
}
