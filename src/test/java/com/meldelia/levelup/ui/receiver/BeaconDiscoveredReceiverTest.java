/*
 * Sends beacon-discovered broadcasts to the app and follows the check-in they cause. The first
 * broadcast carries only the major id, and no start of the silent request service may follow it.
 * The second carries both ids. Robolectric does not run started services, so the captured start is
 * run by hand. The test then polls the API's recorded check-ins and compares the user and both
 * ids.
 */
package com.meldelia.levelup.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.meldelia.levelup.core.service.SilentNetworkRequestService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppTestSupport;
import standin.api.ApiStandIn;
import standin.api.ConnectedAppRoutes;

/**
 * A discovered beacon checks the signed-in user in there; a beacon without both of its
 * ids is ignored.
 */
@RunWith(RobolectricTestRunner.class)
public final class BeaconDiscoveredReceiverTest {

    /**
     * These literal names must equal the action and extras that the app's receiver reads, or
     * nothing is delivered.
     */
    private static final String ACTION = "com.meldelia.levelup.beacon.intent.action.BEACON_DISCOVERED";
    private static final String MAJOR = "com.meldelia.levelup.beacon.intent.extra.MAJOR_ID";
    private static final String MINOR = "com.meldelia.levelup.beacon.intent.extra.MINOR_ID";

    private static ApiStandIn api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = AppTestSupport.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void aDiscoveredBeaconChecksTheUserIn() throws Exception {
        final JsonObject user = AppTestSupport.signIn(api, "beacon@example.com");
        final Application app = RuntimeEnvironment.getApplication();

        // setPackage limits delivery to receivers in the app's own package.
        app.sendBroadcast(new Intent(ACTION).setPackage(app.getPackageName()).putExtra(MAJOR, "12"));
        // Idling runs the receiver on the main looper before the started services are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextRequest());

        app.sendBroadcast(new Intent(ACTION).setPackage(app.getPackageName())
                .putExtra(MAJOR, "12").putExtra(MINOR, "3"));
        shadowOf(Looper.getMainLooper()).idle();
        final Intent request = nextRequest();
        // The captured intent is handed to the service as it would be by the system: flags 0,
        // start id 1.
        Robolectric.buildService(SilentNetworkRequestService.class, request).create()
                .startCommand(0, 1);

        // The request runs off the main thread, so the check-ins are polled, and the first one is
        // returned once the list is non-empty.
        final JsonObject checkin = AppTestSupport.await(() ->
                ConnectedAppRoutes.getBeaconCheckins(api).isEmpty() ? null
                        : ConnectedAppRoutes.getBeaconCheckins(api).get(0));
        assertNotNull(checkin);
        // The ids are compared as JSON elements, so a numeric id must match in type as well as
        // value.
        assertEquals(user.get("id"), checkin.get("user_id"));
        assertEquals("12", checkin.get("major_id").getAsString());
        assertEquals("3", checkin.get("minor_id").getAsString());
    }

    /**
     * @return the next start of the silent request service, or null; other starts are passed over.
     */
    private static Intent nextRequest() {
        final Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedService();
        // Each skipped start is taken off the queue, so a later call does not see it again.
        while (intent != null && !SilentNetworkRequestService.class.getName()
                .equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedService();
        }
        return intent;
    }
}
