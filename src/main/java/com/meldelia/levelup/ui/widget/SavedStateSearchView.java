package com.meldelia.levelup.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.view.CollapsibleActionView;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

/**
 * A {@link SearchView} for the action bar that keeps its query when it is expanded. A plain
 * {@link SearchView} clears its query whenever it expands, which would drop a search restored
 * after the screen was recreated.
 */
public final class SavedStateSearchView extends SearchView {

    /**
     * Told when the view is expanded or collapsed; may be {@code null}.
     */
    @Nullable
    public CollapsibleActionView expandListener;

    /**
     * Told when the query changes or is submitted; may be {@code null}.
     */
    @Nullable
    public SearchView.OnQueryTextListener queryListener;

    /**
     * Whether {@link #restoreQuery(String)} has put a query back into the view.
     */
    public boolean queryRestored;

    /**
     * The query to put back when the view is expanded, or null for none.
     */
    @Nullable
    public String savedQuery;

    /**
     * @param context the context the view is created in.
     */
    public SavedStateSearchView(final Context context) {
        super(context);
        // Callers set queryListener rather than calling setOnQueryTextListener, which would
        // replace this forwarder and cut queryListener out.
        setOnQueryTextListener(new QueryTextForwarder(this));
    }

    /**
     * @param context the context the view is inflated in.
     * @param attrs the XML attributes.
     */
    public SavedStateSearchView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The same forwarder as in the one-argument constructor.
        setOnQueryTextListener(new QueryTextForwarder(this));
    }

    /**
     * Puts {@code query} back into the view without submitting it.
     *
     * @param query the query.
     */
    public void restoreQuery(@Nullable final String query) {
        // Kept so that the next expansion, which empties the field, can put the query back.
        savedQuery = query;
        // False fills the field without submitting it.
        setQuery(query, false);
        queryRestored = true;
    }

    @Override
    public void onActionViewExpanded() {
        // The super call empties the field, so the saved query can only go back in after it.
        super.onActionViewExpanded();

        // The expanded view starts empty; the saved query goes back in.
        if (null != savedQuery) {
            setQuery(savedQuery, false);
        }

        // The listener is told after the query is back, so it already sees the restored text.
        final CollapsibleActionView listener = expandListener;
        if (null != listener) {
            listener.onActionViewExpanded();
        }
    }

    @Override
    public void onActionViewCollapsed() {
        // Collapsing ends the search, so there is nothing to put back on the next expansion.
        savedQuery = null;
        super.onActionViewCollapsed();

        final CollapsibleActionView listener = expandListener;
        if (null != listener) {
            listener.onActionViewCollapsed();
        }
    }
}
