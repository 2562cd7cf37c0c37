package com.meldelia.levelup.ui.fragment.navigation;

import android.support.v7.app.AppCompatActivity;

import com.meldelia.levelup.ui.activity.NavigationActivity;

/**
 * Class which represents an action bar implementation of the application's navigation menu.
 */
final class ActionBarNavigationMode implements NavigationMode {

    /**
     * @param fragment the fragment our mode is representing in the action bar.
     */
    ActionBarNavigationMode(final NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPause() {
        // Do nothing
    }

    /**
     * The selection is reapplied on each resume so the spinner matches the current activity.
     */
    @Override
    public final void onResume() {
        ((NavigationActivity) fragment.getActivity()).getDelegate()
                .getSupportActionBar().setSelectedNavigationItem(selectedIndex);
    }

    @Override
    public final void setUp() {
        // Get the current activity index to set the drop down list selection.
        selectedIndex = fragment.getCurrentActivityIndex();

        final android.support.v7.app.ActionBar supportActionBar =
                ((AppCompatActivity) fragment.getActivity()).getDelegate().getSupportActionBar();

        // Remove the title and replace it with the spinner.
        final int displayOptions = android.support.v7.app.ActionBar.DISPLAY_SHOW_TITLE;
        supportActionBar.setDisplayOptions(0, displayOptions);
        supportActionBar.setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_LIST);
        supportActionBar.setListNavigationCallbacks(fragment.createAdapter(supportActionBar.getThemedContext()),
            new ActionBarNavigationListener(this));
    }

    /**
     * The index of the selected item, calculated in {@link #setUp()} and applied to the drop down
     * list on resume.
     */
    private int selectedIndex;

    /**
     * The fragment which is being controlled by this navigation mode.
     */
    final NavigationFragment fragment;
}
