package com.meldelia.levelup.ui.instructions;

/**
 * A list item view holder that may have error state associated.
 */
public interface RowErrorView {
    /**
     * Show an error for the item that is in error.
     */
    void showError();

    /**
     * Clear the error for this item.
     */
    void clearError();
}
