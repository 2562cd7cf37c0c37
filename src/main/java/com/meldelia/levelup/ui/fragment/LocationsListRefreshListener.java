package com.meldelia.levelup.ui.fragment;

/**
 * Listener that can be told to refresh its list of locations.
 */
public interface LocationsListRefreshListener {

    /**
     * Refreshes the list of locations.
     */
    void refreshList();

}
