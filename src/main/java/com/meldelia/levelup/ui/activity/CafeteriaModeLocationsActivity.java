package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.fragment.CafeteriaModeLocationsListFragment;

/**
 * Cafeteria mode's locations screen: the stored locations nearest first
 * ({@link CafeteriaModeLocationsListFragment}); a location opens its full details, and a button
 * closes the screen.
 */
public final class CafeteriaModeLocationsActivity extends NavigationActivity {

    /**
     * This screen only sets its content and title. It starts no request, so it needs no check of
     * the saved state.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.levelup_activity_cafeteria_mode_locations);
        setTitle(R.string.levelup_title_locations_list);
    }
}
