package com.meldelia.levelup.ui.fragment;

import android.app.Activity;
import android.content.Intent;

import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.activity.LocationFullDetailsActivity;
import com.meldelia.levelup.ui.orderahead.ItemClickCallback;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Responds to location selections in {@link LevelUpAllLocationsListFragment}.
 */
/* package */final class AllLocationsSelectionListener implements ItemClickCallback {

    /**
     * The {@link LevelUpAllLocationsListFragment} with which this selection
     * listener is associated.
     */
    /* package */final LevelUpAllLocationsListFragment mFragment;

    /**
     * Instantiates a new levelup all locations item click listener.
     * 
     * @param fragment the fragment to which this click listener belongs
     */
    /*
     * package
     */AllLocationsSelectionListener(final LevelUpAllLocationsListFragment fragment) {
        mFragment = fragment;
    }

    /**
     * The item is cast to ProximateLocation, so any other type throws ClassCastException; null
     * opens nothing.
     */
    @Override
    public final void onItemClicked(final Object item) {
        final ProximateLocation proximateLocation = (ProximateLocation) item;
        if (null != proximateLocation) {
            final Activity activity = mFragment.getActivity();
            final Intent intent = IntentFactory.createIntent(activity,
                    StringIds.levelup_activity_location_full_details);
            LocationFullDetailsActivity.putLocationExtra(intent, proximateLocation.location);
            activity.startActivity(intent);
        }
    }

}
