package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.SearchView;

import com.meldelia.levelup.analytics.tracker.AnalyticsTracker;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.util.ViewUtils;
import com.meldelia.levelup.ui.widget.SavedStateSearchView;

/**
 * Called if the user enters a query term or performs a search.
 */
final class SearchQueryListener implements SearchView.OnQueryTextListener {
    /**
     * The activity.
     */
    final AllLocationsListActivity mActivity;

    /**
     * The search view.
     */
    final SavedStateSearchView mSearchView;

    /**
     * Constructor.
     *
     * @param activity the activity whose search view will be listened upon
     * @param searchView the search view whose text changes we will listen for
     */
    SearchQueryListener(@NonNull final AllLocationsListActivity activity,
            @NonNull final SavedStateSearchView searchView) {
        mActivity = activity;
        mSearchView = searchView;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        // Every text change restarts the loader, so results follow each keystroke; returning true
        // marks the event as handled.
        AllLocationsListActivity.restartLoader(mActivity, newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        // The activity serves as the context for both the string lookup and the analytics call.
        final Context ctx = mActivity;
        // The submitted query is sent as the event label.
        AnalyticsTracker.trackEvent(ctx,
                ctx.getString(StringIds.levelup_analytics_category_ui_action),
                FormatUtils.checkNotNull(ctx
                        .getString(StringIds.levelup_analytics_action_locations_search_performed)),
                query, null);

        // Hides the keyboard once the search is submitted; returning true stops the default submit
        // handling.
        ViewUtils.hideKeyboard(mSearchView);
        return true;
    }
}
