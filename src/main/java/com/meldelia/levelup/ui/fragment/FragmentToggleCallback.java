package com.meldelia.levelup.ui.fragment;

/**
 * Receives changes of the toggled state of a nested fragment.
 */
public interface FragmentToggleCallback extends LocationsListRefreshListener {
    /**
     * Notifies the container that the nested fragment has switched toggles and what the new state
     * of the toggle is.
     * 
     * @param state the new state of the fragment toggle
     */
    void onToggled(boolean state);
}
