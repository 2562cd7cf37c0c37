package com.meldelia.levelup.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;

/**
 * Class that presents details about a location.
 */
public class LocationDetailsActivity extends NavigationActivity {

    /**
     * The key is derived from the class so it cannot clash with extras for other activities.
     */
    private static final String EXTRA_LOCATION =
            ClassKeyFactory.getKey(LocationDetailsActivity.class, "location");

    /**
     * Add the extra representing the location to the intent
     *
     * @param intent   the {@link android.content.Intent} to bind the location to
     * @param location the {@link Location} being placed inside the intent
     */
    public static void putLocationExtra(final Intent intent, final Location location) {
        intent.putExtra(EXTRA_LOCATION, location);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.levelup_activity_location_details);
        setTitle(StringIds.levelup_title_location_details);

        // A missing extra fails fast rather than crashing later inside the fragment.
        if (!getIntent().hasExtra(EXTRA_LOCATION)) {
            throw new IllegalArgumentException("location cannot be null");
        }

        // After a restore the fragment manager re-creates the fragment, so it is only added on
        // first launch.
        if (null == savedInstanceState) {

            // Only the ID is handed on; the fragment loads the rest itself.
            final long locationId =
                    ((Location) getIntent().getParcelableExtra(EXTRA_LOCATION)).getId();

            final LocationDetailsActivity$LocationDetailsFragment detailsFragment =
                    new LocationDetailsActivity$LocationDetailsFragment();
            detailsFragment.putLocationId(new Bundle(), locationId);

            // The fragment's class name is its tag, so later lookups use that name.
            getSupportFragmentManager().beginTransaction().replace(ViewIds.levelup_activity_content,
                    detailsFragment, detailsFragment.getClass().getName()).commit();
        }

    }
}
