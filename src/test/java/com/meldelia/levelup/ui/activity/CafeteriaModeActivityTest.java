package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.meldelia.levelup.core.model.factory.json.LocationJsonFactory;
import com.meldelia.levelup.core.storage.provider.LocationColumns;
import com.meldelia.levelup.ui.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppTestSupport;
import standin.RewardsTestSupport;
import standin.api.ApiStandIn;
import standin.api.PointOfSale;

/**
 * Job 48: cafeteria mode's rewards screen shows the user's loyalty progress and its locations
 * screen the stored locations, each opening its full details; both close with their button.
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
        final String code = RewardsTestSupport.customer(api, "cafeteria@example.com", 0);
        PointOfSale.purchase(api, code, 26000);
        final CafeteriaModeRewardsActivity rewards =
                Robolectric.buildActivity(CafeteriaModeRewardsActivity.class).setup().get();
        assertEquals("You are a VIP", AppTestSupport.awaitStored(() -> {
            final TextView header =
                    (TextView) rewards.findViewById(R.id.rewards_current_status_header);
            return header.length() > 0 ? header.getText().toString() : null;
        }));
        rewards.findViewById(android.R.id.button1).performClick();
        assertTrue(rewards.isFinishing());

        // The locations the nearby list stored.
        RuntimeEnvironment.getApplication().getContentResolver().insert(
                LocationColumns.getContentUri(RuntimeEnvironment.getApplication()),
                LocationColumns.toContentValues(new LocationJsonFactory().from("{\"location\":{"
                        + "\"id\":401,\"merchant_id\":201,\"merchant_name\":\"Example Grill\","
                        + "\"name\":\"Pike Street\",\"street_address\":\"1520 Pike Street\","
                        + "\"locality\":\"Seattle\",\"region\":\"WA\",\"postal_code\":\"98101\","
                        + "\"latitude\":47.61,\"longitude\":-122.33,\"shown\":true,"
                        + "\"categories\":[]}}")));
        final CafeteriaModeLocationsActivity locations =
                Robolectric.buildActivity(CafeteriaModeLocationsActivity.class).setup().get();
        final ListView list = (ListView) locations.findViewById(android.R.id.list);
        AppTestSupport.awaitStored(() -> list.getCount() == 1 ? Boolean.TRUE : null);
        shadowOf(list).performItemClick(0);
        assertEquals(LocationFullDetailsActivity.class.getName(),
                shadowOf(locations).getNextStartedActivity().getComponent().getClassName());
        locations.findViewById(android.R.id.button1).performClick();
        assertTrue(locations.isFinishing());
    }
}
