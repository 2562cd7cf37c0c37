package com.meldelia.levelup.ui.orderahead;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter that delegates the data binding process. Each item is created from the layout
 * provided by this class' parent method.
 *
 * @param <T> type for each item in the {@link List} to be displayed by the pager.
 */
public abstract class ListPagerAdapter<T> extends PagerAdapter {
    /**
     * The {@link ItemClickCallback}.
     */
    private final ItemClickCallback<T> mClickListener;

    /**
     * The {@link Context} to use when creating items.
     */
    private final Context mContext;

    /**
     * The items.
     */
    private List<T> mItems;

    /**
     * @param context the parent {@link Context} which is used when inflating the item views.
     * @param items the items shown by this adapter.
     * @param clickListener callback ran when a particular item is clicked.
     */
    public ListPagerAdapter(@NonNull final Context context,
            @NonNull final List<T> items, @Nullable final ItemClickCallback<T> clickListener) {
        // The application context is kept so that inflation does not hold on to a shorter-lived
        // context.
        mContext = context.getApplicationContext();
        setItems(items);
        mClickListener = clickListener;
    }

    /**
     * Bind the given view to the given item.
     *
     * @param view the view to bind.
     * @param item the item that should be represented by the view.
     */
    public abstract void bindView(@NonNull final View view, @NonNull final T item);

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object obj) {
        final View view = (View) obj;
        if (mClickListener != null) {
            // The listener is cleared before removal, so the detached view no longer holds the
            // callback or its item.
            view.setOnClickListener(null);
        }
        container.removeView(view);
    }

    @Override
    public final int getItemPosition(final Object object) {
        return POSITION_NONE;
    }

    @Override
    public final int getCount() {
        return mItems.size();
    }

    /**
     * @return the layout ID to inflate for each item view.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        final View root = LayoutInflater.from(mContext).inflate(getLayoutId(), container, false);
        bindView(root, getItemAt(position));
        container.addView(root);

        if (null != mClickListener) {
            // The item and position are fixed when the page is created. Replacing the items
            // rebuilds the pages through the value above.
            root.setOnClickListener(new SectionItemClickListener<T>(this, mClickListener, getItemAt(position), position));
        }

        return root;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object obj) {
        // The page object is the view itself, as returned by instantiation.
        return view == obj;
    }

    /**
     * Get the item by its position in the pager adapter.
     *
     * @param position item position.
     * @return the object at the given position.
     */
    private T getItemAt(final int position) {
        return mItems.get(position);
    }

    /**
     * @param items the new items that should populate this instance.
     */
    public final void setItems(@NonNull final List<T> items) {
        mItems = items;
        // The pager is notified on each replacement, including the first call from the
        // constructor.
        notifyDataSetChanged();
    }
}
