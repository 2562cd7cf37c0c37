package com.meldelia.levelup.ui.cursor;

import android.graphics.Bitmap;

import com.android.volley.Response;

/**
 * A response handler for our custom extension around {@link BitmapRequest}.
 */
/* package */final class ImageResponseListener implements Response.Listener {

    /**
     * The loader which owns us.
     */
    /* package */final CachingImageLoader owner;
    /**
     * The response key to pass into our listener.
     */
    /* package */final String responseKey;

    /**
     * Associates our image response callback with the loader that owns us.
     * @param caller The ImageLoader which hosts this listener
     * @param responseKey the key to use for success responses
     */
    /* package */ImageResponseListener(final CachingImageLoader caller, final String responseKey) {

        this.owner = caller;
        this.responseKey = responseKey;

    }

    @Override
    public final void onResponse(final Object bitmap) {
        // The cache and waiting views are updated before the external listener is told.
        owner.deliverImageSuccess(responseKey, (Bitmap) bitmap);
        // The listener is optional and read on every response, so it can be set or cleared at any
        // time.
        if (null != owner.listener) {
            owner.listener.onImageLoaded();
        }

    }

}
