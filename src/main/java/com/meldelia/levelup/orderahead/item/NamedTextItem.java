package com.meldelia.levelup.orderahead.item;

import android.support.annotation.NonNull;

/**
 * Model a key / value text pair.
 */
public final class NamedTextItem extends OrderAheadItem {
    /**
     * The key text.
     */
    @NonNull
    public final String key;
    /**
     * The value text.
     */
    @NonNull
    public final String value;


    /**
     * @param key  The key text.
     * @param value The value text.
     */
    public NamedTextItem(@NonNull String key, @NonNull String value) {
        // The key/value pair is tagged IMAGE_ITEM, the only item in this group that uses view
        // type 0.
        super(OrderAheadItem.IMAGE_ITEM);
        this.key = key;
        this.value = value;
    }
}
