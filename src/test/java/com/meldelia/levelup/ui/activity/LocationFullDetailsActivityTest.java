/*
 * Opens the full details screen for stored location 3001 while a user is signed in, and checks its
 * web links, address, credit line, gift card button and map tap. One API instance is shared by
 * every test in the class: it starts before the first test and stops after the last. Each test
 * also starts from a fresh database. The location comes from
 * LocationDetailsActivityTest.storedLocation and goes into the launch intent before the activity
 * is built. Clicks are checked through the next intent the activity started.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.util.IntentFactory;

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

/**
 * A location's full details, as a tap in the all-locations list or map opens them.
 */
@RunWith(RobolectricTestRunner.class)
public final class LocationFullDetailsActivityTest {

    /**
     * Set in startApi and used by signIn. Being static, it outlives the per-test fresh database.
     */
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
    public void theFullDetailsShowTheLocationItsWebLinksTheGiftCardButtonAndTheMap()
            throws Exception {
        // Signing in first lets the screen load user data such as the credit line checked below.
        AppTestSupport.signIn(api, "diner@example.com");
        Device.installPlayServices();
        final Context context = RuntimeEnvironment.getApplication();
        final Location location = StartedServices.await(() ->
                LocationDetailsActivityTest.storedLocation(context, 3001));
        final Intent intent = IntentFactory.createIntent(context,
                StringIds.levelup_activity_location_full_details);
        LocationFullDetailsActivity.putLocationExtra(intent, location);
        final LocationFullDetailsActivity activity =
                Robolectric.buildActivity(LocationFullDetailsActivity.class, intent).setup().get();

        final ViewGroup links = (ViewGroup) activity.findViewById(
                R.id.levelup_location_full_details_web_links);
        // The web links are added after the screen loads, so this waits until the container holds
        // exactly two children before reading them by index.
        assertNotNull(StartedServices.await(() -> links.getChildCount() == 2 ? links : null));
        assertEquals("Facebook", ((TextView) links.getChildAt(0)).getText().toString());
        assertEquals("Menu", ((TextView) links.getChildAt(1)).getText().toString());
        assertEquals("Downtown Crossing", text(activity, R.id.levelup_location_name));
        assertEquals("425 Washington St", text(activity, R.id.levelup_location_address1));
        assertEquals("Boston, MA 02108", text(activity, R.id.levelup_location_address3));
        assertEquals("(617) 555-0142", text(activity, R.id.levelup_location_phone));
        final TextView credit = (TextView) activity.findViewById(
                R.id.levelup_location_full_details_credit);
        // The credit view starts out hidden and is only checked once it becomes visible, so its
        // text is read after it has been filled in.
        assertNotNull(StartedServices.await(
                () -> credit.getVisibility() == View.VISIBLE ? credit : null));
        assertEquals("$0.00 credit available", credit.getText().toString());

        // Index 0 is the Facebook link, as asserted above. Clicking it should start a view of that
        // page's https URL.
        links.getChildAt(0).performClick();
        assertEquals("https://www.facebook.com/examplegrill",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // The gift card button must be visible, and clicking it must start GiftCardOrderActivity.
        // Only the component class name is compared.
        final View giftCard = activity.findViewById(R.id.levelup_location_full_details_gift_card);
        assertEquals(View.VISIBLE, giftCard.getVisibility());
        giftCard.performClick();
        assertEquals(GiftCardOrderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Tapping the marker opens the location in a map app.
        final MapView map = (MapView) ((ViewGroup) activity.findViewById(R.id.levelup_location_map))
                .getChildAt(0);
        // Down time and event time are both now. The up event lands at the map's centre, for
        // example (200, 150) on a 400 by 300 view, with no meta state.
        final long now = SystemClock.uptimeMillis();
        map.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                map.getWidth() / 2f, map.getHeight() / 2f, 0));
        // The same geo URI shape as on the short details screen, built from 425 Washington St and
        // this location's coordinates.
        assertEquals("geo:42.355500,-71.060500?q=42.355500%2C-71.060500(425%20Washington%20St)",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private static String text(final LocationFullDetailsActivity activity, final int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
