package com.meldelia.levelup.ui.orderahead;

import android.os.Parcelable;

import java.util.List;

/**
 * A source of {@link Parcelable} items whose data set can be replaced.
 *
 * @param <T> {@link Parcelable} item that each item in the data set is a subtype of.
 */
public interface ParcelableListSource<T extends Parcelable> {
    /**
     * Replace the data set.
     *
     * @param items the new items.
     */
    void setData(List<T> items);
}
