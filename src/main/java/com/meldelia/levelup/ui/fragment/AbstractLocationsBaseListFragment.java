package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.widget.AdapterView;

import com.meldelia.levelup.ui.model.ProximateLocation;

import java.util.List;

/**
 * Base for fragments that show a list of locations.
 */
public abstract class AbstractLocationsBaseListFragment extends AbstractContentFragment {

    /**
     * The {@link AdapterView.OnItemClickListener} to call with click events fired on location
     * items.
     */
    protected AdapterView.OnItemClickListener itemClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is set up before the list view so the list can bind to it.
        initAdapter();
        initListView();
    }

    /**
     * Initialize the list and the empty view.
     */
    protected abstract void initListView();

    /**
     * Initialize the list adapter to use in this list.
     */
    protected abstract void initAdapter();

    /**
     * Set the underlying adapter for this list to use the given locations.
     *
     * @param locations locations to display.
     */
    public abstract void setLocations(List<ProximateLocation> locations);

    /**
     * Enables or disables the loading indicator of this list.
     *
     * @param loading should the loading indicator be visible on this list.
     */
    public abstract void setLoading(boolean loading);

    /**
     * Gets the message ID of the string to display in the empty state.
     *
     * @return message ID of empty string message.
     */
    public abstract int getEmptyMessageId();

    /**
     * Displays the list's root empty view.
     */
    public abstract void showEmptyView();
}
