package com.meldelia.levelup.ui.fragment;

/**
 * A fragment that its activity can switch between two states, for example a code screen that hides its code while
 * the app is locked.
 */
public interface ToggleableFragment {

    /**
     * Switches the fragment to the given state.
     *
     * @param state the new state of the toggle.
     */
    void onToggled(boolean state);
}
