package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.meldelia.levelup.ui.DrawableResourceIds;

/**
 * A WebImageView that shows a placeholder image before the desired image loads.
 */
public final class WebImageView extends NetworkImageView {
    /**
     * The URL of the desired image to load.
     */
    private String mImageUrl;

    /**
     * Constructs a WebImageView with the given context and attributes.
     *
     * @param context the context
     * @param attrs the attributes
     * @param defStyle the default style
     */
    public WebImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyPlaceholder();
    }

    /**
     * Constructs a WebImageView with the given context and attributes.
     *
     * @param context the context
     * @param attrs the attributes
     */
    public WebImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyPlaceholder();
    }

    /**
     * Constructs a WebImageView with the given context.
     *
     * @param context the context
     */
    public WebImageView(final Context context) {
        super(context);
        applyPlaceholder();
    }

    /**
     * Sets the image resource to the placeholder if no other image is set.
     */
    private void applyPlaceholder() {
        /*
         * Make sure we don't set the placeholder if the view has been
         * configured with some other default.
         */
        if (null == getDrawable()) {
            setDefaultImageResId(DrawableResourceIds.levelup_web_image_view_placeholder);
        }
    }

    @Override
    public final void setImageUrl(final String url, final ImageLoader listener) {
        /*
         * Sanity check that we don't pass the View a relative URL if this happens we shouldn't make
         * a request.
         */

        final Uri parsed = null == url ? null : Uri.parse(url);
        // Relative or unparsable URLs return without storing the URL or starting a load, so any
        // image already shown stays.
        if (null != url && (null == parsed || !parsed.isAbsolute())) {
            return;
        }

        // The URL is stored only after it passes the check, so it always holds the last absolute
        // URL that was requested, or null when the image was cleared.
        mImageUrl = url;
        super.setImageUrl(url, listener);

    }
}
