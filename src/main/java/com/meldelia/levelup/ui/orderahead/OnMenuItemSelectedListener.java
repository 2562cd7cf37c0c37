package com.meldelia.levelup.ui.orderahead;

import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.orderahead.OrderAheadMenuItem;

/**
 * Callback interface that receives notifications that {@link OrderAheadMenuItem}s were selected by
 * the user.
 */
public interface OnMenuItemSelectedListener {
    /**
     * @param item the item that was clicked.
     */
    void onItemClick(@NonNull OrderAheadMenuItem item);
}
