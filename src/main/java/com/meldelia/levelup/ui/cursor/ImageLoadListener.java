package com.meldelia.levelup.ui.cursor;

/**
 * A callback for hooking into the image loader responses.
 */
public interface ImageLoadListener {

    /**
     * An image was returned by a request.
     */
    void onImageLoaded();
}
