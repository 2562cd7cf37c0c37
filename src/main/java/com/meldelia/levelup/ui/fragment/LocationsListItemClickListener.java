/*
 * Item click listener for the locations list: it looks up the clicked row's ProximateLocation in
 * the fragment's list view and, when one is there, opens the location details screen with the
 * wrapped location as an intent extra.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.activity.LocationDetailsActivity;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.util.IntentFactory;
import com.meldelia.levelup.ui.util.ViewFinder;

/** Opens the details screen for the clicked location. */
final class LocationsListItemClickListener implements
        AdapterView.OnItemClickListener {

    final LevelUpLocationsListFragment fragment;

    LocationsListItemClickListener(final LevelUpLocationsListFragment fragmentToUse) {
        fragment = fragmentToUse;
    }

    @Override
    public final void onItemClick(
            final AdapterView<?> parent, final View view, final int position, final long id) {

        // The item is read by position from the fragment's own android.R.id.list view, not from
        // the parent passed to the callback.
        final ListView list = (ListView) ViewFinder.findView(fragment.getView(), android.R.id.list);

        // The cast requires the list's adapter to hold ProximateLocation items.
        final ProximateLocation location = (ProximateLocation) list.getItemAtPosition(position);

        // A null item opens nothing.
        if (location != null) {

            final Intent detailsIntent =
                    IntentFactory.createIntent(fragment.getActivity(),
                            StringIds.levelup_activity_location_details);

            LocationDetailsActivity.putLocationExtra(detailsIntent, location.location);

            // Started through the activity rather than the fragment.
            fragment.getActivity().startActivity(detailsIntent);
        }
    }
}
