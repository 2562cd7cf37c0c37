package com.meldelia.levelup.ui.cursor;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Simple backing cache layer for {@link ImageLoader}.
 */
public final class BitmapLruCache implements ImageLoader.ImageCache {

    /**
     * Default cache size for our bitmap loader. 5 MiB.
     */
    private static final int DEFAULT_SIZE_BYTES = 1024 * 1024 * 5;

    /**
     * The backing cache. 5 MiB max.
     */
    private final LruCache<String, Bitmap> bitmapCache;

    /**
     * Constructs an LRU cache for loading bitmaps.
     * <p>
     * This loader will cache 5 MiB worth of bitmaps before evicting them per
     * LRU policy.
     */
    public BitmapLruCache() {
        // sizeOf reports each bitmap's byte count, so the limit is 5 MiB of bitmaps.
        bitmapCache = new LruCache<String, Bitmap>(
                DEFAULT_SIZE_BYTES) {
            @Override
            protected int sizeOf(final String key, final Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    @Override
    public final Bitmap getBitmap(final String url) {
        return bitmapCache.get(url);
    }

    @Override
    public final void putBitmap(final String url,
            final Bitmap bitmap) {
        // Overwrites any bitmap already stored for the same url.
        bitmapCache.put(url, bitmap);
    }
}
