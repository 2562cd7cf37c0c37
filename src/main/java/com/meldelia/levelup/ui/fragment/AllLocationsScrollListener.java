package com.meldelia.levelup.ui.fragment;

import static com.meldelia.levelup.core.util.FormatUtils.checkNotNull;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.meldelia.levelup.analytics.tracker.AnalyticsTracker;
import com.meldelia.levelup.ui.StringIds;

/** ListView OnScrollListener for {@link LevelUpAllLocationsListFragment}. */
/* package */final class AllLocationsScrollListener extends AbstractScrollListener {

    /** Sum of (firstVisibleItem + visibleItemCount). */
    private int mLastScrollSum;

    /** The last search we tracked. */
    private String mLastSearchedQuery;

    /**
     * Instantiates a new scroll listener.
     *
     * @param fragment the fragment whose scrolling we are observing
     */
    /* package */AllLocationsScrollListener(final LevelUpAllLocationsListFragment fragment) {
        super(fragment);
        mFragment = fragment;
    }

    /** The fragment. */
    /* package */final LevelUpAllLocationsListFragment mFragment;

    /**
     * Each distinct non-empty query is tracked at most once, on the first scroll that changes
     * first+visible after the query is set. For example, 3+5 then 4+5 counts as a scroll.
     */
    @Override
    public final void onScroll(final AbsListView view, final int firstVisibleItem,
            final int visibleItemCount, final int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // Conditionally fire 'lastSearchedQuery' events
        final int scrollSum = firstVisibleItem + visibleItemCount;

        // If we are searching with a search term...
        if (!TextUtils.isEmpty(mFragment.searchQuery)) {
            // ...then assuming the scroll state changed...
            final boolean hasScrolled = (scrollSum != mLastScrollSum);
            // The sum is only updated while a query is present, so the first scroll after a new
            // search is measured against the sum left from before it.
            mLastScrollSum = scrollSum;

            // ...send an analytics message
            if (hasScrolled && null != mFragment.searchQuery
                    && !mFragment.searchQuery.equals(mLastSearchedQuery)) {
                final Context context = checkNotNull(mFragment.getActivity());
                AnalyticsTracker.trackEvent(context, checkNotNull(context
                        .getString(StringIds.levelup_analytics_category_ui_action)),
                        checkNotNull(context
                                .getString(StringIds.levelup_analytics_action_locations_search_performed)),
                        mFragment.searchQuery, null);

                mLastSearchedQuery = mFragment.searchQuery;
            }
        }
    }
}
