package com.meldelia.levelup.ui.cursor;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A listener for errors fetching and image in a {@link BitmapRequest}.
 */
/* package */final class ImageErrorListener implements Response.ErrorListener {

    /**
     * The {@link CachingImageLoader} that owns this.
     */
    /* package */final CachingImageLoader owner;
    /**
     * The response key to pass into {@link CachingImageLoader}.
     */
    /* package */final String responseKey;

    /**
     * Associates our image response callback with the loader that owns us.
     * 
     * @param imageLoader
     *            The ImageLoader which hosts this listener
     * @param responseKey
     *            the key to use for error responses
     */
    /* package */ImageErrorListener(final CachingImageLoader imageLoader, final String responseKey) {
        this.owner = imageLoader;
        this.responseKey = responseKey;
    }

    @Override
    public final void onErrorResponse(final VolleyError volleyError) {
        // Errors go only to the owning loader; the external listener is not notified.
        owner.deliverImageError(responseKey, volleyError);
    }

}
