package com.meldelia.levelup.ui.orderahead;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * The {@link android.view.View.OnClickListener} of a page of a {@link ListPagerAdapter}; hands the
 * page's item to the adapter's {@link ItemClickCallback}.
 *
 * @param <T> type of the items.
 */
final class SectionItemClickListener<T> implements View.OnClickListener {
    /**
     * The callback to run.
     */
    final ItemClickCallback<T> clickListener;

    /**
     * The item shown on the page.
     */
    final T item;

    /**
     * @param adapter the adapter that created the page.
     * @param clickListener the callback to run.
     * @param item the item shown on the page.
     * @param position the page's position in the adapter.
     */
    SectionItemClickListener(@NonNull final ListPagerAdapter<T> adapter,
            @NonNull final ItemClickCallback<T> clickListener, @NonNull final T item,
            final int position) {
        // The adapter and position are not kept. A click hands over only the item fixed here, so a
        // page reused for another item needs a new listener.
        this.clickListener = clickListener;
        this.item = item;
    }

    @Override
    public final void onClick(final View v) {
        clickListener.onItemClicked(item);
    }
}
