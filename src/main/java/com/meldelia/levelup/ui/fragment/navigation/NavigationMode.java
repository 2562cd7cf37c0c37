package com.meldelia.levelup.ui.fragment.navigation;

/**
 * A way of showing the app's navigation menu for a {@link NavigationFragment}, chosen by the host
 * activity's theme: a drop-down list in the action bar or a navigation drawer.
 */
interface NavigationMode {

    /**
     * Sets up the navigation menu once the fragment's activity has been created.
     */
    void setUp();

    /**
     * Called when the fragment resumes.
     */
    void onResume();

    /**
     * Called when the fragment pauses.
     */
    void onPause();
}
