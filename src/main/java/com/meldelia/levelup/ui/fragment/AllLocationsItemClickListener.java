package com.meldelia.levelup.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.activity.LocationFullDetailsActivity;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.util.IntentFactory;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Handles clicks on location items in {@link LevelUpAllLocationsListFragment}.
 */
/* package */final class AllLocationsItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The {@link LevelUpAllLocationsListFragment} with which this click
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
     */AllLocationsItemClickListener(final LevelUpAllLocationsListFragment fragment) {
        mFragment = fragment;
    }

    /**
     * The item is looked up again from the fragment's list view instead of from parent, so the
     * position must match that list's adapter, headers included.
     */
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        final ListView list = ViewFinder.findView(mFragment.getView(), android.R.id.list);
        final ProximateLocation item = (ProximateLocation) list.getItemAtPosition(position);
        // Rows that hold no item open nothing.
        if (null != item) {
            final Activity activity = mFragment.getActivity();
            final Intent intent = IntentFactory.createIntent(activity,
                    StringIds.levelup_activity_location_full_details);
            LocationFullDetailsActivity.putLocationExtra(intent, item.location);
            activity.startActivity(intent);
        }
    }

}
