package com.meldelia.levelup.ui.util;

/**
 * Called when a list is scrolled to its end and should load its next page.
 */
public interface LoadMoreCallback {

    /**
     * Loads the next page.
     */
    void onLoadMore();
}
