package com.meldelia.levelup.ui.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.SearchView;

/**
 * Passes the query events of a {@link SavedStateSearchView} to its
 * {@link SavedStateSearchView#queryListener}, which may change after the view is created.
 */
final class QueryTextForwarder implements SearchView.OnQueryTextListener {

    /**
     * The view whose listener to call.
     */
    @NonNull
    private final SavedStateSearchView view;

    /**
     * @param view the view whose listener to call.
     */
    QueryTextForwarder(@NonNull final SavedStateSearchView view) {
        this.view = view;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        // The field is read at each event, so a listener set after the view was created is still
        // called.
        final SearchView.OnQueryTextListener listener = view.queryListener;
        // With no listener the event is reported as unhandled, leaving it to the SearchView's
        // default handling.
        return null != listener && listener.onQueryTextChange(newText);
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        final SearchView.OnQueryTextListener listener = view.queryListener;
        return null != listener && listener.onQueryTextSubmit(query);
    }
}
