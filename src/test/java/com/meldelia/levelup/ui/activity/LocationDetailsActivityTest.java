/*
 * Opens the location details screen for stored location 3002 and checks what it shows and what its
 * two buttons launch. Each test starts from a fresh database, and Play services are installed
 * before the screen is built so its map can load. The location is read straight from the content
 * provider with storedLocation, put in the launch intent, and then the test checks the name,
 * address lines, phone, hours, map and the directions intents. LocationFullDetailsActivityTest
 * reuses storedLocation.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.model.factory.cursor.LocationCursorFactory;
import com.meldelia.levelup.core.storage.provider.LocationColumns;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.util.IntentFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Device;
import standin.FreshDatabase;
import standin.StartedServices;

/**
 * A location's details, as a tap in the nearby list opens them.
 */
@RunWith(RobolectricTestRunner.class)
public final class LocationDetailsActivityTest {

    @Before
    public void freshDatabase() {
        FreshDatabase.setUp();
    }

    @Test
    public void theDetailsShowTheAddressPhoneHoursAndMapAndOpenDirections() throws Exception {
        Device.installPlayServices();
        final Context context = RuntimeEnvironment.getApplication();
        // The lambda returns null until the provider holds row 3002, so the await result is only
        // non-null once the stored locations are in place.
        final Location backBay = StartedServices.await(() -> storedLocation(context, 3002));
        final Intent intent = IntentFactory.createIntent(context,
                StringIds.levelup_activity_location_details);
        // The location has to be in the intent before the activity is built, because setup runs
        // the activity's whole start-up in one go.
        LocationDetailsActivity.putLocationExtra(intent, backBay);
        final LocationDetailsActivity activity =
                Robolectric.buildActivity(LocationDetailsActivity.class, intent).setup().get();

        final TextView name = (TextView) activity.findViewById(R.id.levelup_location_name);
        // The text views exist before they are filled, so this waits until the name is non-empty
        // before the exact-text checks below run.
        assertNotNull(StartedServices.await(() -> name.getText().length() > 0 ? name : null));
        assertEquals("Back Bay", name.getText().toString());
        assertEquals("699 Boylston St", text(activity, R.id.levelup_location_address1));
        assertEquals("Suite 2", text(activity, R.id.levelup_location_address2));
        assertEquals("Boston, MA 02116", text(activity, R.id.levelup_location_address3));
        assertEquals("(617) 555-0175", text(activity, R.id.levelup_location_phone));
        assertEquals("Mon-Sun 11am-10pm", text(activity, R.id.levelup_location_hours));

        // The details live in a fragment tagged with its class name, and the map is a child
        // fragment of it, so the lookup goes through both fragment managers.
        final Fragment details = activity.getSupportFragmentManager()
                .findFragmentByTag(LocationDetailsActivity$LocationDetailsFragment.class.getName());
        final SupportMapFragment map = (SupportMapFragment) details.getChildFragmentManager()
                .findFragmentByTag(SupportMapFragment.class.getName());
        assertNotNull(map.getMap());

        activity.findViewById(android.R.id.button1).performClick();
        final Intent directions = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("geo:42.349600,-71.079000?q=42.349600%2C-71.079000(699%20Boylston%20St)",
                directions.getDataString());
        // The second button gives the same coordinates with no query or label.
        activity.findViewById(android.R.id.button2).performClick();
        assertEquals("geo:42.349600,-71.079000",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * @return the stored location with the given id, e.g. one the app ships with, or null.
     */
    static Location storedLocation(final Context context, final long id) {
        // The provider is filtered on "id = ?" with the id bound as a string, and
        // try-with-resources closes the cursor whether a row is found or not.
        try (Cursor cursor = context.getContentResolver().query(
                LocationColumns.getContentUri(context), null, "id = ?",
                new String[] {Long.toString(id)}, null)) {
            // When no row matches, moveToFirst is false and null is returned. Otherwise
            // LocationCursorFactory builds the Location from the first row.
            return cursor.moveToFirst() ? new LocationCursorFactory(context).from(cursor) : null;
        }
    }

    private static String text(final LocationDetailsActivity activity, final int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
