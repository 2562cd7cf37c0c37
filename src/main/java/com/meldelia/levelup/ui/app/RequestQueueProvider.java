package com.meldelia.levelup.ui.app;

import android.support.annotation.NonNull;

import com.android.volley.RequestQueue;

/**
 * Implemented by an {@code Application} that shares one Volley {@link RequestQueue} (for images
 * and other plain HTTP requests) with the whole app.
 */
public interface RequestQueueProvider {

    /**
     * @return the app's request queue.
     */
    @NonNull
    RequestQueue getRequestQueue();
}
