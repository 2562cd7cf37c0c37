/*
 * Robolectric tests cover PermissionsRequestPublicActivity, the exported screen other apps call
 * with ACTION_REQUEST_PERMISSIONS. ask resolves a request the way the system would and requires
 * the target to be exported; startForResult builds the activity with a chosen calling activity.
 * The accept test installs a labeled partner package, runs the request, and builds
 * UserPermissionsRequestActivity from the intent the public activity started for a result. It then
 * steps frames with inSimulatedMillis until the accept button appears, checks that an obscured
 * touch is refused, accepts, and passes the result back so the caller gets an access token. The
 * refusal test checks three malformed requests and one asking for an unknown permission.
 */
package com.meldelia.levelup.ui.activity.exported;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.meldelia.levelup.ui.activity.UserPermissionsRequestActivity;
import com.meldelia.levelup.ui.fragment.connectedapps.PermissionsRequestFragment;
import com.meldelia.levelup.ui.fragment.dialog.BasicDialogFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import standin.AppTestSupport;
import standin.api.ApiStandIn;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;

/**
 * Another app asks, with startActivityForResult, for permissions on the user's account;
 * the user accepts once the countdown has shown the buttons, and the app gets its access token.
 * Touches while another window covers the screen are refused; a request that is not for a result,
 * has no URI or asks for an unknown permission is refused.
 */
@RunWith(RobolectricTestRunner.class)
public final class PermissionsRequestPublicActivityTest {

    /**
     * The action every well-formed request carries; ask builds requests with it, and one refusal
     * case sends it with no data URI.
     */
    private static final String ACTION = "com.meldelia.levelup.core.ACTION_REQUEST_PERMISSIONS";
    /**
     * The caller component given to startForResult; its package is installed with a label in the
     * accept test, so the screen can title itself with that label.
     */
    private static final ComponentName PARTNER =
            new ComponentName("com.example.lunchcrew", "com.example.lunchcrew.TeamLunchActivity");

    /**
     * Shared by both tests; started in startApi and stopped in stopApi.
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
    public void anotherAppGetsAnAccessTokenWhenTheUserAccepts() throws Exception {
        // The countdown runs only as time passes.
        ShadowChoreographer.setPaused(true);
        AppTestSupport.signIn(api, "grant@example.com");
        final Application app = RuntimeEnvironment.getApplication();
        // A PackageInfo whose application label is set lets the package manager return that label
        // for the caller's package, which is what the title assertion checks.
        final PackageInfo partner = new PackageInfo();
        partner.packageName = PARTNER.getPackageName();
        partner.applicationInfo = new ApplicationInfo();
        partner.applicationInfo.packageName = PARTNER.getPackageName();
        partner.applicationInfo.nonLocalizedLabel = "Lunch Crew";
        shadowOf(app.getPackageManager()).installPackage(partner);

        // Two permission keynames are asked for, separated by a comma in a single query parameter.
        final PermissionsRequestPublicActivity publicActivity = startForResult(ask(
                "levelup://permissions?api_key=lunch-crew-api-key"
                        + "&permission_keynames=create_orders,read_qr_code"), PARTNER);
        // The public activity starts the internal screen for a result; Robolectric records that
        // start but does not run it, so the test builds the screen from the recorded intent.
        final ShadowActivity.IntentForResult internal =
                shadowOf(publicActivity).getNextStartedActivityForResult();
        final UserPermissionsRequestActivity screen = Robolectric.buildActivity(
                UserPermissionsRequestActivity.class, internal.intent).setup().get();
        assertEquals("Lunch Crew", screen.getTitle().toString());

        // The fragment, and then its view, may not exist yet, so the supplier returns null until
        // the accept button can be found.
        final View accept = inSimulatedMillis(() -> {
            final Fragment fragment = screen.getSupportFragmentManager()
                    .findFragmentByTag(PermissionsRequestFragment.class.getName());
            return fragment == null || fragment.getView() == null ? null
                    : fragment.getView().findViewById(android.R.id.button1);
        });
        assertNotNull(inSimulatedMillis(() -> "Example Grill: Lunch Crew".equals(
                String.valueOf(screen.getSupportActionBar().getTitle())) ? true : null));
        // With frames paused the countdown has not run, so the accept button is not yet shown.
        assertFalse(accept.isShown());
        // Frames run again until the two seconds of the countdown have passed.
        ShadowChoreographer.setPaused(false);
        assertNotNull(inSimulatedMillis(() -> accept.isShown() ? true : null));

        // The event is a single finger ACTION_DOWN from a touchscreen with meta state 0, button
        // state 0, precisions 1 and 1, device id 0 and edge flags 0. Its only unusual part is
        // FLAG_WINDOW_IS_OBSCURED.
        final long now = SystemClock.uptimeMillis();
        final MotionEvent.PointerProperties pointer = new MotionEvent.PointerProperties();
        pointer.toolType = MotionEvent.TOOL_TYPE_FINGER;
        final MotionEvent obscured = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1,
                new MotionEvent.PointerProperties[] {pointer},
                new MotionEvent.PointerCoords[] {new MotionEvent.PointerCoords()}, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, MotionEvent.FLAG_WINDOW_IS_OBSCURED);
        accept.dispatchTouchEvent(obscured);
        assertEquals("Another app is drawing over Example Grill. Close it and try again.",
                ShadowToast.getTextOfLatestToast());
        // The refused touch must not leave the button pressed.
        assertFalse(accept.isPressed());

        // A click that carries no obscured flag goes through and accepts the request.
        accept.performClick();
        assertNotNull(AppTestSupport.await(() -> screen.isFinishing() ? true : null));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Delivers the screen's result code and intent to the public activity, as the system does
        // when the screen it started for a result finishes.
        shadowOf(publicActivity).receiveResult(internal.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        assertTrue(publicActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(publicActivity).getResultCode());
        assertNotNull(shadowOf(publicActivity).getResultIntent()
                .getStringExtra("com.meldelia.levelup.core.EXTRA_STRING_ACCESS_TOKEN"));
    }

    @Test
    public void malformedRequestsAreRefused() throws Exception {
        AppTestSupport.signIn(api, "refuse@example.com");
        // The refused cases are a well-formed URI with a null caller, meaning the request was not
        // made for a result; the action with no URI; and an ACTION_VIEW intent for an unrelated
        // levelup URI. Each one must finish at once with RESULT_CANCELED.
        for (final PermissionsRequestPublicActivity refused : new PermissionsRequestPublicActivity[] {
                startForResult(ask("levelup://permissions?api_key=lunch-crew-api-key"), null),
                startForResult(new Intent(ACTION), PARTNER),
                startForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("levelup://x")), PARTNER)}) {
            assertTrue(refused.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
        }

        // An unknown permission keyname gets past the public activity; it is the internal screen
        // that shows an error dialog instead of the request fragment.
        final PermissionsRequestPublicActivity unknownPermission = startForResult(ask(
                "levelup://permissions?api_key=lunch-crew-api-key&permission_keynames=fly"),
                PARTNER);
        final UserPermissionsRequestActivity screen = Robolectric.buildActivity(
                UserPermissionsRequestActivity.class,
                shadowOf(unknownPermission).getNextStartedActivityForResult().intent)
                .setup().get();
        final DialogFragment error = AppTestSupport.await(() -> (DialogFragment) screen
                .getSupportFragmentManager().findFragmentByTag(BasicDialogFragment.class.getName()));
        assertTrue(error.getDialog().isShowing());
        assertEquals(null, screen.getSupportFragmentManager()
                .findFragmentByTag(PermissionsRequestFragment.class.getName()));
    }

    /**
     * Waits for {@code result}, moving the clock on by a frame only once the app's requests have
     * finished: with frames paused, their results wait for the next frame, and the countdown then
     * moves by the frames the app needs, not by how long its requests take.
     */
    private static <T> T inSimulatedMillis(final Supplier<T> result) throws InterruptedException {
        // The cast gives access to getActiveCount, which reports whether any AsyncTask work is
        // still running.
        final ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        T value = result.get();
        // Gives up after 1000 steps and returns the last value, possibly null. Each step advances
        // one frame only when no task is active; otherwise it sleeps 10 ms of real time, so the
        // clock does not move past work that is still in flight.
        for (int step = 0; value == null && step < 1000; step++) {
            if (tasks.getActiveCount() == 0) {
                shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            } else {
                Thread.sleep(10);
            }
            value = result.get();
        }
        return value;
    }

    /**
     * @return the request another app sends, resolved as the system resolves it.
     */
    private static Intent ask(final String uri) {
        final Intent intent = new Intent(ACTION, Uri.parse(uri));
        final ResolveInfo target =
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Fails the test unless the resolved activity is exported, since other apps can only reach
        // exported activities.
        assertTrue(target.activityInfo.exported);
        return intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
    }

    /**
     * Starts the public activity as the system does for a caller that used
     * startActivityForResult (or, for a null caller, startActivity).
     */
    private static PermissionsRequestPublicActivity startForResult(final Intent intent,
            final ComponentName caller) {
        // The class name is set again here, so intents that did not come from ask also reach
        // PermissionsRequestPublicActivity.
        intent.setClassName(RuntimeEnvironment.getApplication(),
                PermissionsRequestPublicActivity.class.getName());
        final ActivityController<PermissionsRequestPublicActivity> controller =
                Robolectric.buildActivity(PermissionsRequestPublicActivity.class, intent);
        // The calling activity is set before setup(), so it is already in place when the activity
        // is created; a null caller mimics a plain startActivity.
        shadowOf(controller.get()).setCallingActivity(caller);
        return controller.setup().get();
    }
}
