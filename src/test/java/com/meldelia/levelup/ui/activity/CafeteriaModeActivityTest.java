/*
 * Exercises the two cafeteria mode screens, each started from the intent that a tapped drawer row
 * on the code screen produces. A customer is created and given a purchase through the point of
 * sale, so the rewards header has a status to show. The locations screen is checked only after the
 * nearby list, with a GPS fix, has stored more than one location. Each screen's button must finish
 * that screen while leaving the code screen open. App data is cleared before and after each test,
 * so stored locations and rewards do not carry over.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.meldelia.levelup.ui.model.ProximateLocation;
import com.meldelia.levelup.ui.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AppTestSupport;
import standin.Device;
import standin.PayingTestSupport;
import standin.RewardsTestSupport;
import standin.api.ApiStandIn;
import standin.api.PointOfSale;

/**
 * Cafeteria mode's rewards screen shows the user's loyalty progress and its locations
 * screen the stored locations, each opening its full details; both open from the code screen's
 * drawer and close back to it with their button.
 */
@RunWith(RobolectricTestRunner.class)
public final class CafeteriaModeActivityTest {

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
    @After
    public void clearAppData() throws Exception {
        RewardsTestSupport.clearAppData();
    }

    @Test
    public void theRewardsAndLocationsScreensShowWhatTheAppKnows() throws Exception {
        // The returned code identifies this customer to the point-of-sale purchase on the next
        // line.
        final String code = RewardsTestSupport.customer(api, "cafeteria@example.com", 0);
        PointOfSale.purchase(api, code, 26000);
        final LevelUpCodeActivity codeScreen = PayingTestSupport.openCodeScreen();
        final CafeteriaModeRewardsActivity rewards = Robolectric.buildActivity(
                CafeteriaModeRewardsActivity.class,
                PayingTestSupport.tapDrawerRow(codeScreen, "Cafeteria rewards")).setup().get();
        // Polls until the header has text. An empty header returns null, so the assertion sees the
        // first non-empty status.
        assertEquals("You are a VIP", AppTestSupport.awaitStored(() -> {
            final TextView header =
                    (TextView) rewards.findViewById(R.id.rewards_current_status_header);
            return header.length() > 0 ? header.getText().toString() : null;
        }));
        // The button must close only the rewards screen; the code screen that opened it stays
        // alive.
        rewards.findViewById(android.R.id.button1).performClick();
        assertTrue(rewards.isFinishing());
        assertFalse(codeScreen.isFinishing());

        // The locations the nearby list stored from the server.
        Device.gpsFix();
        // The nearby list is opened first and awaited for more than one row, so stored locations
        // exist before the cafeteria locations screen reads them.
        final ListView nearby = (ListView) Robolectric.buildActivity(LocationsListActivity.class,
                PayingTestSupport.tapDrawerRow(codeScreen, "Locations")).setup().get()
                .findViewById(android.R.id.list);
        AppTestSupport.awaitStored(() -> nearby.getCount() > 1 ? Boolean.TRUE : null);
        final CafeteriaModeLocationsActivity locations = Robolectric.buildActivity(
                CafeteriaModeLocationsActivity.class,
                PayingTestSupport.tapDrawerRow(codeScreen, "Cafeteria locations")).setup().get();
        final ListView list = (ListView) locations.findViewById(android.R.id.list);
        // Each row is a ProximateLocation; the name of its location is read once the list has any
        // row.
        assertEquals("Downtown Crossing", AppTestSupport.awaitStored(() -> list.getCount() > 0
                ? ((ProximateLocation) list.getItemAtPosition(0)).location.getName() : null));
        // Clicking the first row must start the full details screen, checked through the next
        // started activity.
        shadowOf(list).performItemClick(0);
        assertEquals(LocationFullDetailsActivity.class.getName(),
                shadowOf(locations).getNextStartedActivity().getComponent().getClassName());
        // As on the rewards screen, the button finishes this screen but not the code screen.
        locations.findViewById(android.R.id.button1).performClick();
        assertTrue(locations.isFinishing());
        assertFalse(codeScreen.isFinishing());
    }
}
