package com.meldelia.levelup.ui.cursor;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * An image loader that allows the caller to hook in to our network responses.
 */
public final class CachingImageLoader extends ImageLoader {

    /**
     * An image listener that will be notified when an image has been loaded.
     */
    public ImageLoadListener listener;

    /**
     * Constructs a caching image loader.
     * 
     * @param queue
     *            the request queue to use for executing the network bitmap
     *            requests.
     * @param imageCache
     *            the cache to use for storage.
     */
    public CachingImageLoader(final RequestQueue queue, final ImageLoader.ImageCache imageCache) {
        // Image requests from this loader decode as RGB_565 and notify its listener.
        super(queue, imageCache);
    }

    @Override
    protected final Request<Bitmap> makeImageRequest(
            final String requestUrl, final int maxWidth, final int maxHeight,
            final ImageView.ScaleType scaleType, final String cacheKey) {
        // RGB_565 uses 2 bytes per pixel and drops alpha, so transparent images lose transparency.
        return new BitmapRequest(requestUrl, new ImageResponseListener(this, cacheKey), maxWidth,
                maxHeight, Bitmap.Config.RGB_565, new ImageErrorListener(this, cacheKey));
    }

    /**
     * Forwards to the protected {@link ImageLoader#onGetImageSuccess(String, Bitmap)} for the
     * listeners of this package.
     *
     * @param cacheKey the cache key of the request.
     * @param response the loaded bitmap.
     */
    /* package */void deliverImageSuccess(final String cacheKey, final Bitmap response) {
        onGetImageSuccess(cacheKey, response);
    }

    /**
     * Forwards to the protected {@link ImageLoader#onGetImageError(String, VolleyError)} for the
     * listeners of this package.
     *
     * @param cacheKey the cache key of the request.
     * @param error the error that occurred.
     */
    /* package */void deliverImageError(final String cacheKey, final VolleyError error) {
        onGetImageError(cacheKey, error);
    }
}
