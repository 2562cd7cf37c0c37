package com.meldelia.levelup.ui.orderahead;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.volley.toolbox.ImageLoader;
import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.net.RequestException;
import com.meldelia.levelup.core.net.request.factory.LocationImageRequestBuilder;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.view.WebImageViewWithSummaryOverlay;

import java.util.List;

/**
 * A {@link ListPagerAdapter} for the Featured Places pager.
 */
public final class FeaturedLocationPagerAdapter extends ListPagerAdapter<ProximateLocation> {
    /**
     * The {@link ImageLoader} from which this instance loads all of the locations' images.
     */
    private final ImageLoader mImageLoader;

    /**
     * Create a new instance of {@link FeaturedLocationPagerAdapter} with the given arguments.
     *
     * @param context the {@link Context} to use when creating items.
     * @param items the items shown by this adapter.
     * @param clickListener callback ran when a particular item is clicked.
     * @param imageLoader the {@link ImageLoader} from which this instance loads all of the locations'
     *        images.
     */
    public FeaturedLocationPagerAdapter(@NonNull final Context context,
            @NonNull final List<ProximateLocation> items,
            @Nullable final ItemClickCallback<ProximateLocation> clickListener,
            @NonNull final ImageLoader imageLoader) {
        super(context, items, clickListener);
        mImageLoader = imageLoader;
    }

    @Override
    public final void bindView(final View view, final ProximateLocation item) {
        final Location location = item.location;
        final WebImageViewWithSummaryOverlay webImageView = (WebImageViewWithSummaryOverlay) view.
                findViewById(ViewIds.levelup_location_list_featured_webimageview);

        webImageView.setSummaryText(location.getMerchantName());

        final Context context = view.getContext();

        try {
            // Images load through the given loader, so pages share its cache.
            new LocationImageRequestBuilder(context);
            // The URL is built from the location ID alone.
            webImageView.loadImage(LocationImageRequestBuilder.newImageRequest(context, location.getId())
                    .getUrl().toString(), mImageLoader);
        } catch (final RequestException e) {
            // the image is left unloaded
        }
    }

    @Override
    protected final int getLayoutId() {
        return LayoutIds.levelup_viewpager_featured_places;
    }
}
