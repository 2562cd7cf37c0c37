package com.meldelia.levelup.ui.fragment.navigation;

import android.support.v7.a.aa;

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
        ((NavigationActivity) fragment.D).f()
                .a().a(selectedIndex);
    }

    @Override
    public final void setUp() {
        // Get the current activity index to set the drop down list selection.
        selectedIndex = fragment.getCurrentActivityIndex();

        final android.support.v7.a.a_2 supportActionBar =
                ((aa) fragment.D).f().a();

        // Remove the title and replace it with the spinner.
        final int displayOptions = 8; // show-title display option
        // Clearing option 8 hides the title so only the spinner is shown.
        supportActionBar.a(0, displayOptions);
        supportActionBar.a(fragment.createAdapter(supportActionBar.e()),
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
