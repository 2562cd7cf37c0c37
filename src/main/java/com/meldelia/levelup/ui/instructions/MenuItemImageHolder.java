/*
 * Shows the top row of the item screen: a description text and an image loaded by URL. bind reads
 * a NamedTextItem whose key is the description and whose value is handed to
 * MenuItemImageRequestBuilder to form the image URL. The WebImageView then loads that URL through
 * the shared CachingImageLoader, whose listener in OrderAheadAdapter refreshes the whole list once
 * the image is cached.
 */
package com.meldelia.levelup.ui.instructions;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.RequestException;
import com.meldelia.levelup.core.net.request.factory.MenuItemImageRequestBuilder;
import com.meldelia.levelup.orderahead.item.NamedTextItem;
import com.meldelia.levelup.orderahead.item.OrderAheadItem;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.cursor.CachingImageLoader;
import com.meldelia.levelup.ui.util.ViewFinder;
import com.meldelia.levelup.ui.view.WebImageView;

/**
 * Shows the image of the menu item being ordered.
 */
public final class MenuItemImageHolder extends OrderAheadRowHolder {

    /**
     * The caching image loader.
     */
    private final CachingImageLoader imageListener;

    /**
     * The image view to show the menu item's potential image.
     */
    private final WebImageView imageView;

    /**
     * The text view to show the menu item's description.
     */
    private final TextView descriptionView;

    /**
     * The context for the view holder.
     */
    private final Context context;

    /**
     * Contructor.
     *
     * @param parent the parent view group.
     * @param imageListener the listener used to wrap a successful image cache load.
     */
    public MenuItemImageHolder(final ViewGroup parent, final CachingImageLoader imageListener) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        super(LayoutInflater.from(parent.getContext()).inflate(
            LayoutIds.levelup_order_ahead_menu_item_image, parent, false));
        this.imageView = (WebImageView) ViewFinder.findView(itemView,
            ViewIds.levelup_order_ahead_menu_item_image_detail);
        this.descriptionView = (TextView) ViewFinder.findView(itemView,
            ViewIds.levelup_order_ahead_menu_item_image_description);
        // Kept so each bind can build a new image request.
        this.context = parent.getContext();
        this.imageListener = imageListener;
    }

    @Override
    public void bind(final OrderAheadItem item, final int position) {
        final NamedTextItem namedTextItem = (NamedTextItem) item;
        // A null or empty description hides the text with GONE so it takes no space. The other
        // branch sets VISIBLE again because a recycled holder may have been hidden by an earlier
        // bind.
        if (!TextUtils.isEmpty(namedTextItem.key)) {
            descriptionView.setText(namedTextItem.key);
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }
        // Without an image reference the image view is left as it was.
        if (!TextUtils.isEmpty(namedTextItem.value)) {
            final String imageUrl;
            // A new request is built on every bind from the stored value, and only its URL is read
            // here.
            final AbstractRequest request =
                new MenuItemImageRequestBuilder(context, new AccessTokenCacheRetriever()).newImageRequest(
                    namedTextItem.value, "320", "180");
            // If getUrl throws RequestException, no image URL is set and bind returns normally.
            try {
                imageUrl = request.getUrl().toString();
                imageView.setImageUrl(imageUrl, imageListener);
            } catch (final RequestException e) {
                new StringBuilder().append("Error building menu items URL: ")
                .append(namedTextItem.value);
            }
        }
    }
}
