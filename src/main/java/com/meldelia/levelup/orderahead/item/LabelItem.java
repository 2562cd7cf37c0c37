package com.meldelia.levelup.orderahead.item;

import android.support.annotation.NonNull;

/**
 * Model a label item.
 */
public final class LabelItem extends OrderAheadItem {
    /**
     * The string to show.
     */
    public String label;

    /**
     *
     * @param label Set the initial label.
     */
    public LabelItem(@NonNull String label) {
        // The label field is not final and carries no @NonNull, so it can be set to null after
        // construction despite the constructor's annotation.
        super(OrderAheadItem.LABEL_ITEM);
        this.label = label;
    }
}
