package com.meldelia.levelup.ui.orderahead;

import android.os.Parcelable;

import com.meldelia.levelup.core.util.FormatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements methods that are common to all list adapters. Each item's view is created from the
 * layout provided by this class' parent method.
 *
 * @param <T> {@link Parcelable} item that each item in the data set is a subtype of.
 */
public abstract class ParcelableListAdapter<T extends Parcelable> extends ParcelableBaseAdapter<T> {
    /**
     * The data set represented by this adapter.
     */
    private List<T> mItems = FormatUtils.checkNotNull(Collections.unmodifiableList(new ArrayList<T>()));

    @Override
    public final void setData(final List<T> items) {
        // The list is wrapped read-only, so this adapter cannot change it. Changes made by the
        // caller to the original list still show.
        mItems = FormatUtils.checkNotNull(Collections.unmodifiableList(items));
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(final int position) {
        return getItemAt(position);
    }

    @Override
    public final int getCount() {
        return mItems.size();
    }

    @Override
    public final T getItemAt(final int position) {
        return mItems.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // The position is used as the ID, so IDs are not stable across data changes.
        return position;
    }
}
