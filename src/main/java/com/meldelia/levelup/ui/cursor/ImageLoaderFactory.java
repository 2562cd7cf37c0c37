package com.meldelia.levelup.ui.cursor;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.meldelia.levelup.ui.app.RequestQueueProvider;

/**
 * Builds image loaders based on the configuration of our application context.
 */
public final class ImageLoaderFactory {

    /**
     * Constructs a ImageLoader suitable for the configuration of {@link Application} context passed
     * in via context.
     * 
     * @param context
     *            the context used to configure our image loader. If an
     *            {@code Application} that implements {@code RequestQueueProvider}
     *            is found, the app queue will be used.
     * @return an ImageLoader with a 5MB LRU BitmapCache.
     */
    public static ImageLoader createImageLoader(final Context context) {
        // Each call builds a new 5 MiB cache, so loaders never share bitmaps.
        return new ImageLoader(getRequestQueue(context), new BitmapLruCache());
    }

    /**
     * Constructs a ImageLoader suitable for the configuration of {@link Application} context passed
     * in via context that also allows hooking into the image load results.
     * 
     * @param context
     *            the context used to configure our image loader. If an
     *            {@code Application} that implements {@code RequestQueueProvider}
     *            is found, the app queue will be used.
     * @return an ImageLoader with a 5MB LRU BitmapCache.
     */
    public static CachingImageLoader createCachingImageLoader(final Context context) {
        // Like createImageLoader, but the result lets a listener hear about each loaded image.
        return new CachingImageLoader(getRequestQueue(context), new BitmapLruCache());
    }

    /**
     * Get the correct request queue for use in creating an ImageLoader.
     * 
     * @param context
     *            the (possibly application) context to use
     * @return the volley request queue to use for creating an image loader.
     */
    private static RequestQueue getRequestQueue(final Context context) {
        // The shared application queue is preferred so requests are not split across queues.
        RequestQueue requestQueue;

        final Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof RequestQueueProvider) {
            requestQueue = ((RequestQueueProvider) applicationContext).getRequestQueue();
        } else {
            // Without a provider a new queue is created on every call.
            requestQueue = Volley.newRequestQueue(context);
        }

        return requestQueue;
    }
}
