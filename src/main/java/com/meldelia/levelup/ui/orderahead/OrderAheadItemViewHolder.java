package com.meldelia.levelup.ui.orderahead;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.util.ViewFinder;
import com.meldelia.levelup.ui.view.WebImageView;

/**
 * Contains views for an item in the order-ahead activity.
 */
public final class OrderAheadItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * The {@link TextView} for this item's name.
     */
    final TextView mNameView;

    /**
     * The {@link TextView} for this item's price.
     */
    final TextView mPriceView;

    /**
     * The {@link WebImageView} for this item's image.
     */
    final WebImageView mImageView;

    /**
     * @param v the root {@link View} for this view holder.
     */
    OrderAheadItemViewHolder(final View v) {
        // The views are looked up once here so that binding does not search the layout on every
        // bind.
        super(v);

        mNameView = (TextView) ViewFinder.findView(v,
                ViewIds.levelup_order_ahead_item_name);
        mPriceView = (TextView) ViewFinder.findView(v,
                ViewIds.levelup_order_ahead_item_price);
        mImageView = (WebImageView) ViewFinder.findView(v,
                ViewIds.levelup_order_ahead_item_web_image);
    }

}
