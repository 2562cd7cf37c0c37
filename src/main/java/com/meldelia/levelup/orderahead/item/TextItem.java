package com.meldelia.levelup.orderahead.item;

import android.support.annotation.NonNull;

/**
 * Item holding a single text.
 */
public final class TextItem extends OrderAheadItem {
    /**
     * The text to show.
     */
    @NonNull
    public final String text;

    /**
     *
     * @param text Text to show.
     */
    public TextItem(@NonNull String text) {
        // TextItem shares the SECTION_ITEM view type with OptionGroupItem, so a view-type check
        // alone cannot tell the two apart.
        super(OrderAheadItem.SECTION_ITEM);
        this.text = text;
    }
}
