/*
 * Checks that the app's initialize broadcast ends with the device's push token registered with the
 * API for the signed-in user, and that a token refresh starts registration again. Robolectric only
 * records service starts and does not run them, so the test runs each expected service itself from
 * the intent it finds. It installs a Play services package, sends the broadcast, drains the main
 * looper, then runs the registration service and then the network request service. It then waits
 * for the API to hold a device for the user. The helpers run and started share the application's
 * queue of started-service intents and take intents from it in order.
 */
package com.meldelia.levelup.push.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.meldelia.levelup.core.service.SilentNetworkRequestService;
import com.meldelia.levelup.push.service.GcmRegistrationIntentService;
import com.meldelia.levelup.push.service.LevelUpInstanceIDListenerService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppTestSupport;
import standin.api.ApiStandIn;

/**
 * The app's initialize broadcast (sent by the code screen) registers the device's push
 * token with the API for the signed-in user; a token refresh registers it again.
 */
@RunWith(RobolectricTestRunner.class)
public final class AppInitializeReceiverTest {

    /**
     * Shared by the class: started once before the first test and stopped after the last.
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

    @Test
    public void theInitializeBroadcastRegistersThePushTokenAndARefreshDoesAgain() throws Exception {
        final JsonObject user = AppTestSupport.signIn(api, "device@example.com");
        final Application app = RuntimeEnvironment.getApplication();
        // A bare package record under the Play services name, added to the shadow package manager
        // so that it reports the package as installed.
        final PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);

        // setPackage limits the broadcast to receivers in this app's own package.
        app.sendBroadcast(new Intent("com.meldelia.levelup.core.intent.action.APP_INITIALIZE")
                .setPackage(app.getPackageName()));
        // Robolectric delivers the broadcast on the main looper, so idling it runs the receiver
        // and records the service start it makes.
        shadowOf(Looper.getMainLooper()).idle();
        // started drops other services' intents while it searches, so the services are run in the
        // order their starts are expected to appear in the queue.
        run(GcmRegistrationIntentService.class);
        run(SilentNetworkRequestService.class);

        // await polls until the API has recorded at least one device; index 0 is read only when
        // the list is not empty.
        final JsonObject device = AppTestSupport.await(
                () -> api.getGcmDevices().isEmpty() ? null : api.getGcmDevices().get(0));
        assertNotNull(device);
        // Only the leading part of the registration id is compared, cut to the prefix's length; an
        // id shorter than the prefix makes substring throw.
        assertEquals("GCM:000000000000:", device.get("registration_id").getAsString()
                .substring(0, "GCM:000000000000:".length()));
        // The device's user_id must equal the signed-in user's id, compared as JSON elements.
        assertEquals(user.get("id"), device.get("user_id"));

        // The refresh listener is started directly, with flags 0 and start id 1; it is expected to
        // start the registration service again.
        Robolectric.buildService(LevelUpInstanceIDListenerService.class).create()
                .startCommand(0, 1);
        assertNotNull(started(GcmRegistrationIntentService.class));
    }

    /**
     * Runs the started service as the system does; an intent service works on its own thread.
     */
    private static <T extends Service> void run(final Class<T> service) throws Exception {
        // The intent comes from started, so the service gets the extras the app sent; it fails if
        // no start is ever found.
        Robolectric.buildService(service, started(service)).create().startCommand(0, 1);
    }

    /**
     * @return the next start of the service, waited for; other services' starts are passed over.
     */
    private static Intent started(final Class<? extends Service> service) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Returns null while the queue holds no matching intent, so await tries again; each intent
        // for another service is taken off the queue and lost.
        return AppTestSupport.await(() -> {
            Intent intent = shadowOf(app).getNextStartedService();
            while (intent != null
                    && !service.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(app).getNextStartedService();
            }
            return intent;
        });
    }
}
