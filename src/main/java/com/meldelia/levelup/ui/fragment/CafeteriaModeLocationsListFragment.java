package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.orderahead.LocationDetailsAdapter;
import com.meldelia.levelup.ui.util.IdGenerator;

import java.util.List;

/**
 * Cafeteria-mode locations screen: the stored locations, nearest to the device's last known position first; a
 * location opens its full details. A button closes the screen.
 */
public final class CafeteriaModeLocationsListFragment extends Fragment {

    /**
     * The loader id of the stored locations.
     */
    /* package */static final int LOCATIONS_LOADER_ID = IdGenerator.nextId();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.levelup_fragment_cafeteria_mode_locations_list, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ListView list = (ListView) view.findViewById(android.R.id.list);
        // The empty view is shown whenever the adapter has no rows, both before loading and for an
        // empty result.
        list.setEmptyView(view.findViewById(android.R.id.empty));
        // The adapter starts empty; setLocations casts to LocationDetailsAdapter, so another
        // adapter type here breaks it.
        list.setAdapter(new LocationDetailsAdapter());
        list.setOnItemClickListener(new CafeteriaLocationItemClickListener(this));

        view.findViewById(android.R.id.button1).setOnClickListener(new CafeteriaLocationsCloseListener(this));
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initLoader reuses an existing loader after a configuration change, so the locations are
        // not reloaded on rotation.
        getLoaderManager().initLoader(LOCATIONS_LOADER_ID, null, new CafeteriaLocationsLoaderCallbacks(this));
    }

    /**
     * Shows the loaded locations.
     *
     * @param locations the stored locations, nearest first.
     */
    /* package */void setLocations(final List<ProximateLocation> locations) {
        final View view = getView();
        // Results that arrive after the view is destroyed are dropped.
        if (null != view) {
            ((LocationDetailsAdapter) ((ListView) view.findViewById(android.R.id.list)).getAdapter())
                    .setData(locations);
        }
    }
}
