package com.meldelia.levelup.ui.fragment;

import android.view.CollapsibleActionView;

import com.meldelia.levelup.core.util.Platform;

/**
 * Receives collapse and expand callbacks for action views, such as the search
 * view.
 */
public final class AllLocationsActionViewListener implements CollapsibleActionView {

    /* package */final LevelUpAllLocationsListFragment mFragment;

    // Constructors
    /**
     * The main constructor for this class.
     * 
     * @param fragment the fragment to which this class is related
     */
    /* package */AllLocationsActionViewListener(
            final LevelUpAllLocationsListFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Both callbacks are ignored on platforms without collapsible action views.
     */
    @Override
    public final void onActionViewCollapsed() {
        if (Platform.supportsCollapsibleActionView()) {
            LevelUpAllLocationsListFragment.animateListPosition(mFragment, true);
        }
    }

    @Override
    public final void onActionViewExpanded() {
        if (Platform.supportsCollapsibleActionView()) {
            LevelUpAllLocationsListFragment.animateListPosition(mFragment, false);
        }
    }
}
