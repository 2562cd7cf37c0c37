package com.meldelia.levelup.ui.activity;

import android.support.annotation.NonNull;

import com.meldelia.levelup.ui.fragment.LevelUpAllLocationsListFragment;

/**
 * Called when the search view in the Action Bar is expanded, and collapsed back to an action
 * item.
 */
public final class SearchExpandListener implements android.support.v7.view.CollapsibleActionView {
    /**
     * The activity.
     */
    final AllLocationsListActivity mActivity;

    /**
     * @param activity the activity whose fragment to notify about the search expansion
     */
    protected SearchExpandListener(@NonNull final AllLocationsListActivity activity) {
        // Holds the activity whose locations fragment receives the expand and collapse events.
        mActivity = activity;
    }

    @Override
    public void onActionViewExpanded() {
        // The fragment is looked up on each event, since it may not be attached yet.
        final LevelUpAllLocationsListFragment fragment =
                AllLocationsListActivity.getLocationsFragment(mActivity);
        // Skipped if there is no fragment; the event is not queued for later.
        if (null != fragment) {
            fragment.featuredCallbacks.onActionViewExpanded();
        }
    }

    @Override
    public void onActionViewCollapsed() {
        final LevelUpAllLocationsListFragment fragment =
                AllLocationsListActivity.getLocationsFragment(mActivity);
        // Same null guard as on expand, so collapse is dropped when the fragment is absent.
        if (null != fragment) {
            fragment.featuredCallbacks.onActionViewCollapsed();
        }
    }
}
