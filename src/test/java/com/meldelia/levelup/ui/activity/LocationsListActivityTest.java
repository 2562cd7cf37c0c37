/*
 * Opens the drawer's Locations screen for the brand and checks three cases: paging nearest first,
 * asking for location settings when there is no usable fix, and falling back to the stored
 * locations when the API is down. One API instance is shared by the class, and each test starts
 * from a fresh database. The list is read by collecting its ProximateLocation items, and error
 * dialogs are found through their fragment tag. The third test stops the shared API and must
 * restart it before the class teardown stops it again.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.ui.UiResources;
import com.meldelia.levelup.ui.model.ProximateLocation;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppTestSupport;
import standin.Device;
import standin.FreshDatabase;
import standin.StartedServices;
import standin.api.ApiStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The nearby locations of this brand, from the drawer's Locations screen.
 */
@RunWith(RobolectricTestRunner.class)
public final class LocationsListActivityTest {

    private static ApiStandIn api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = AppTestSupport.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Before
    public void freshDatabase() {
        FreshDatabase.setUp();
    }

    @Test
    public void theBrandsLocationsArePagedInNearestFirstAndATapOpensTheDetails()
            throws Exception {
        // A GPS fix is set before the activity is built so the list can sort by distance at
        // start-up.
        Device.gpsFix();
        final LocationsListActivity activity = Robolectric.buildActivity(LocationsListActivity.class,
                drawerIntent()).setup().get();
        final ListView list = (ListView) activity.findViewById(android.R.id.list);

        // Five locations in pages of three; Central Square, the farthest, comes on page two
        // only (it is not among the locations the app ships with), which scrolling to the end
        // of the list loads.
        final List<Location> shown = StartedServices.await(() -> {
            // Each poll tells the scroll listener that all rows are visible (first 0, visible
            // count equals total), which looks like reaching the end and asks for the next page.
            // Repeating this inside the await loads pages until five locations are present.
            shadowOf(list).getOnScrollListener().onScroll(list, 0, list.getCount(),
                    list.getCount());
            final List<Location> locations = locations(list);
            return locations.size() == 5 ? locations : null;
        });
        assertNotNull(shown);
        final List<String> names = new ArrayList<>();
        for (final Location location : shown) {
            names.add(location.getName());
            // Every row must belong to merchant 201, so no other brand's locations leak into the
            // list.
            assertEquals(201, location.getMerchantId());
        }
        assertEquals(Arrays.asList("Downtown Crossing", "Back Bay", "Seaport", "Fenway",
                "Central Square"), names);

        // Position 1 is Back Bay, the second nearest. The view argument is null and the id is 0
        // because only the position matters to the click.
        list.performItemClick(null, 1, 0);
        final Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationDetailsActivity.class.getName(),
                details.getComponent().getClassName());
    }

    @Test
    public void withoutALocationFixOrWithLocationServicesOffTheScreenAsksForTheSettings()
            throws Exception {
        // No fix yet: the dialog's button opens the location settings.
        final LocationsListActivity noFix = Robolectric.buildActivity(LocationsListActivity.class,
                drawerIntent()).setup().get();
        // Without a fix the error dialog appears after start-up, so the test waits for its
        // fragment to hold a dialog.
        final AlertDialog dialog = AppTestSupport.await(() -> errorDialog(noFix));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the work posted by the click has started the settings activity
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(noFix).getNextStartedActivity().getAction());

        // A known fix but location services off: the same dialog; backing out closes the screen.
        Device.gpsFix();
        // The fix is known, but the GPS provider is disabled, which should still bring up the same
        // dialog.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        final LocationsListActivity off = Robolectric.buildActivity(LocationsListActivity.class,
                drawerIntent()).setup().get();
        // Cancelling the dialog (backing out) is what must finish the screen. The looper is then
        // idled so that finish is recorded.
        AppTestSupport.await(() -> errorDialog(off)).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(off.isFinishing());
    }

    @Test
    public void whenThePageCannotBeLoadedTheStoredLocationsAreShown() throws Exception {
        // With the server stopped, loading the page fails and the screen must fall back to the
        // locations in the database.
        api.stop();
        try {
            Device.gpsFix();
            final LocationsListActivity activity = Robolectric.buildActivity(
                    LocationsListActivity.class, drawerIntent()).setup().get();
            final ListView list = (ListView) activity.findViewById(android.R.id.list);
            // The four locations the app ships with; the loading footer goes away.
            final List<Location> shown = StartedServices.await(() -> {
                final List<Location> locations = locations(list);
                // The last row is the loading footer. Four shipped locations and a footer turned
                // GONE together show that the failed load has finished.
                return locations.size() == 4 && View.GONE == list.getAdapter()
                        .getView(list.getCount() - 1, null, list).getVisibility()
                        ? locations : null;
            });
            assertNotNull(shown);
        } finally {
            // Runs even when an assertion fails, so the API is up again for later tests and for
            // stopApi.
            api = AppTestSupport.startApi();
        }
    }

    /**
     * @return the intent the drawer starts its Locations screen with.
     */
    private static Intent drawerIntent() {
        final Context context = RuntimeEnvironment.getApplication();
        // Fails the test if LocationsListActivity is missing from the navigation list, so the test
        // drives a screen the drawer can actually open.
        assertTrue(Arrays.asList(context.getResources().getStringArray(
                UiResources.navigation_payment_eligible_activity_names))
                .contains(LocationsListActivity.class.getName()));
        // Only the class name is set, so the intent carries no extras.
        return new Intent().setClassName(context, LocationsListActivity.class.getName());
    }

    private static List<Location> locations(final ListView list) {
        final List<Location> locations = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            final Object item = list.getItemAtPosition(i);
            // Skips rows that are not locations, such as the loading footer, so the count reflects
            // locations only.
            if (item instanceof ProximateLocation) {
                locations.add(((ProximateLocation) item).location);
            }
        }
        return locations;
    }

    private static AlertDialog errorDialog(final LocationsListActivity activity) {
        final DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(
                        AbstractLocationListActivity$LocationErrorDialogFragment.class.getName());
        // Null when the fragment has not been added yet, which lets AppTestSupport.await keep
        // waiting.
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }
}
