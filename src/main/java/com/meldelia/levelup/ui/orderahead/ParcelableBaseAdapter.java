package com.meldelia.levelup.ui.orderahead;

import android.os.Parcelable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meldelia.levelup.core.util.FormatUtils;

import java.util.List;

/**
 * Basic implementation of the {@link ParcelableListSource} interface.
 *
 * @param <T> {@link Parcelable} item that each item in the data set is a subtype of.
 */
public abstract class ParcelableBaseAdapter<T extends Parcelable> extends BaseAdapter
        implements ParcelableListSource<T> {

    @Override
    public abstract void setData(List<T> items);

    /**
     * @return the layout ID to inflate for each item view.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * @param position the item position.
     * @return the item at the given position.
     */
    public abstract T getItemAt(int position);

    @Override
    public Object getItem(final int position) {
        // Both lookups go through getItemAt, so subclasses supply items in one place.
        return getItemAt(position);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View resultView = convertView;

        if (null == resultView) {
            // Inflate without a parent only when there is no recycled view. Otherwise the
            // convertView is rebound as it is.
            resultView = View.inflate(parent.getContext(), getLayoutId(), null);
            resultView = FormatUtils.checkNotNull(resultView);
        }

        final T item = getItemAt(position);

        // Every view is rebound, whether new or recycled, so it never keeps data from an old
        // position.
        bindView(resultView, item);
        return resultView;
    }

    /**
     * Bind the given view to the given item.
     *
     * @param view the view to bind.
     * @param item the item that should be represented by the view.
     */
    protected abstract void bindView(@NonNull final View view, @NonNull final T item);
}
