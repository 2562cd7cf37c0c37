package com.meldelia.levelup.ui.cursor;

import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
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
            final String cacheKey) {
        // RGB_565 uses 2 bytes per pixel and drops alpha, so transparent images lose transparency.
        return new BitmapRequest(requestUrl, new ImageResponseListener(this, cacheKey), maxWidth,
                maxHeight, Bitmap.Config.RGB_565, new ImageErrorListener(this, cacheKey));
    }
}
