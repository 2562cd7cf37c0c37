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
 * Handles clicks on location items in {@link CafeteriaModeLocationsListFragment}.
 */
/* package */final class CafeteriaLocationItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The {@link CafeteriaModeLocationsListFragment} with which this click
     * listener is associated.
     */
    /* package */final CafeteriaModeLocationsListFragment mFragment;

    /**
     * Instantiates a new cafeteria location item click listener.
     * 
     * @param fragment the fragment to which this click listener belongs
     */
    /* package */CafeteriaLocationItemClickListener(final CafeteriaModeLocationsListFragment fragment) {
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
        // Rows that hold no item, such as null entries, open nothing.
        if (null != item) {
            final Activity activity = mFragment.getActivity();
            // The details activity is resolved by its string id, and the location travels as an
            // extra on the intent.
            final Intent intent = IntentFactory.createIntent(activity,
                    StringIds.levelup_activity_location_full_details);
            LocationFullDetailsActivity.putLocationExtra(intent, item.location);
            activity.startActivity(intent);
        }
    }

}
