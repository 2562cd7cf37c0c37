package com.meldelia.levelup.ui.cursor;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A BitmapRequest that supports JPEG bitmaps.
 */
public final class BitmapRequest extends ImageRequest {
    /**
     * Constructs a request to fetch a bitmap.
     * 
     * @param url
     *            the url for our bitmap fetch
     * @param listener
     *            the listener for handling responses for our
     *            bitmap fetch
     * @param maxWidth
     *            the maximum desired width for our bitmap
     * @param maxHeight
     *            the maximum desired height for our bitmap
     * @param decodeConfig
     *            the decoding configuration for inflating our bitmap
     * @param errorListener
     *            the listener for handling errors during the bitmap fetch.
     */
    public BitmapRequest(final String url, final Response.Listener<Bitmap> listener, final int maxWidth,
            final int maxHeight, final Bitmap.Config decodeConfig, final Response.ErrorListener errorListener) {
        super(url, listener, maxWidth, maxHeight, decodeConfig,
                errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        /*
         * Ask the server for JPEG images.
         */
        final HashMap<String, String> headers = new HashMap<String, String>();
        // Both headers are sent on every image request, replacing any default headers.
        headers.put("Accept", "image/jpeg"); //$NON-NLS-1$ //$NON-NLS-2$
        headers.put("Content-Type", //$NON-NLS-1$
                "image/jpeg"); //$NON-NLS-1$
        return headers;
    }
}
