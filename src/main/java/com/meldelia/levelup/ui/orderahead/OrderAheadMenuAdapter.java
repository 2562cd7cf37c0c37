/*
 * Shows a list of OrderAheadMenuItem in a RecyclerView grid, with a name, a formatted price and a
 * web image for each. Every view holder gets a MenuItemClickListener when it is created, which
 * looks up the holder's current adapter position on click and passes the matching mItems entry to
 * mListener. Images load through a CachingImageLoader whose listener is a MenuLoadListener. That
 * listener calls notifyDataSetChanged when an image finishes, so every visible row is bound again.
 * mItems and mListener are package-visible because the click listener reads them directly.
 */
package com.meldelia.levelup.ui.orderahead;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.core.model.orderahead.OrderAheadMenuItem;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.RequestException;
import com.meldelia.levelup.core.net.request.factory.MenuItemImageRequestBuilder;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.cursor.CachingImageLoader;
import com.meldelia.levelup.ui.cursor.ImageLoaderFactory;

import java.util.List;

/**
 * Adapts order ahead {@link OrderAheadMenuItem}s to be displayed in selectable grid items.
 */
public final class OrderAheadMenuAdapter extends RecyclerView.Adapter {
    /**
     * The {@link Context} to use when formatting items.
     */
    private final Context mContext;

    /**
     * The {@link CachingImageLoader} to use when loading this adapter's data.
     */
    private final CachingImageLoader mItemLoader;

    /**
     * The items.
     */
    final List<OrderAheadMenuItem> mItems;

    /**
     * The listener to dispatch clicks on the items.
     */
    final OnMenuItemSelectedListener mListener;

    /**
     * @param context the {@link Context} used to format items.
     * @param items the items to show.
     * @param listener the listener to dispatch clicks on the items.
     */
    public OrderAheadMenuAdapter(@NonNull final Context context,
            @NonNull final List<OrderAheadMenuItem> items,
            @NonNull final OnMenuItemSelectedListener listener) {
        // The list is held by reference; the adapter is not notified of later changes to it.
        mItems = items;
        mContext = context;
        mListener = listener;

        mItemLoader = ImageLoaderFactory.createCachingImageLoader(context);

        final MenuLoadListener menuLoadListener = new MenuLoadListener(this);
        // After this, each finished image load triggers a full rebind of the grid.
        mItemLoader.listener = menuLoadListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();

        final View root = LayoutInflater.from(context).inflate(LayoutIds.levelup_order_ahead_grid_item,
                parent, false);
        final OrderAheadItemViewHolder holder = new OrderAheadItemViewHolder(root);
        // The click listener is attached once per holder rather than per bind; it resolves the
        // position at click time, so a recycled holder dispatches its current item, and it ignores
        // NO_POSITION.
        root.setOnClickListener(new MenuItemClickListener(this, holder));
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final OrderAheadItemViewHolder holder = (OrderAheadItemViewHolder) viewHolder;

        final OrderAheadMenuItem item = mItems.get(position);
        holder.mNameView.setText(item.getName());
        // The price comes from getPriceWithDefaultsAmount, formatted with its currency symbol
        // using the adapter's context.
        holder.mPriceView.setText(item.getPriceWithDefaultsAmount().getFormattedAmountWithCurrencySymbol(mContext));

        // Clearing first stops a recycled holder from showing the previous item's image; items
        // without an image URL stay blank.
        holder.mImageView.setImageDrawable(null);

        if (item.getImageUrl() != null) {
            // A new request builder is created on each bind, using the item's image URL and the
            // two size strings.
            final AbstractRequest request = new MenuItemImageRequestBuilder(
                    mContext, new AccessTokenCacheRetriever()).newImageRequest(item.getImageUrl(), "133", "92");
            try {
                holder.mImageView.setImageDrawable(null);
                holder.mImageView.setImageUrl(request.getUrl().toString(), mItemLoader);
            } catch (final RequestException e) {
                new StringBuilder("Error building menu item's URL for item ID: ")
                    .append(item.getId());
            }
        }
    }

    @Override
    public final int getItemCount() {
        // The count follows the list's current size.
        return mItems.size();
    }
}
