/*
 * Covers the screen for a connected app's permissions request, opened with the intent a
 * permissions-request push uses. Each test signs a user in and has a connected app request
 * permissions through ConnectedAppRoutes before it opens the screen. showRequest waits for the
 * request fragment and the app's name in the title, then advances the main looper three seconds
 * before a button is pressed. button1 grants and button2 declines. The second test opens two
 * screens on one request, so answering from one leaves the other to meet a conflict; it then opens
 * a third screen with nothing pending.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.fragment.connectedapps.PermissionsRequestFragment;
import com.meldelia.levelup.ui.fragment.dialog.BasicDialogFragment;
import com.meldelia.levelup.ui.util.IntentFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppTestSupport;
import standin.api.ApiStandIn;
import standin.api.ConnectedAppRoutes;

import java.time.Duration;

/**
 * The user reviews a connected app's pending permissions request, opened as a
 * permissions-request push opens it; a request answered elsewhere meanwhile cannot be answered
 * again, and with nothing pending the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public final class PermissionsRequestActivityTest {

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
    public void theUserAcceptsAPendingRequest() throws Exception {
        final JsonObject user = AppTestSupport.signIn(api, "review@example.com");
        // The user id from the sign-in response names who the request is for; two scopes are
        // requested, which gives two permission rows below.
        ConnectedAppRoutes.requestPermissions(api, user.get("id").getAsLong(),
                "receipt-box-api-key", "read_user_orders", "read_user_basic_info");

        final PermissionsRequestActivity screen = open();
        final View content = showRequest(screen);
        final ViewGroup permissions =
                (ViewGroup) content.findViewById(R.id.levelup_connected_apps_permissions_list);
        // One row per requested scope; row 1 holds the second scope's wording.
        assertEquals(2, permissions.getChildCount());
        assertEquals("See your name and e-mail address", ((TextView) permissions.getChildAt(1)
                .findViewById(R.id.levelup_connected_apps_permissions_permission_item)).getText()
                .toString());
        assertEquals("This app would like to: read your receipts", ((TextView) content
                .findViewById(R.id.levelup_connected_apps_permissions_description)).getText()
                .toString());

        content.findViewById(android.R.id.button1).performClick();
        // The value returned is unused; the wait ends once the screen is finishing.
        AppTestSupport.await(() -> screen.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Access granted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAnsweredRequestConflictsAndNothingPendingClosesTheScreen() throws Exception {
        final JsonObject user = AppTestSupport.signIn(api, "twice@example.com");
        ConnectedAppRoutes.requestPermissions(api, user.get("id").getAsLong(),
                "lunch-crew-api-key", "create_orders");

        final PermissionsRequestActivity first = open();
        // Both screens open before either answers, so both show the same pending request.
        final PermissionsRequestActivity second = open();
        final View secondContent = showRequest(second);
        // The first screen declines, which answers the request before the second screen responds.
        showRequest(first).findViewById(android.R.id.button2).performClick();
        AppTestSupport.await(() -> first.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(first).getResultCode());

        // Accepting an already answered request brings up a BasicDialogFragment, found by its
        // class-name tag.
        secondContent.findViewById(android.R.id.button1).performClick();
        final DialogFragment conflict = AppTestSupport.await(() -> (DialogFragment) second
                .getSupportFragmentManager().findFragmentByTag(BasicDialogFragment.class.getName()));
        assertEquals("Request already handled", shadowOf(conflict.getDialog()).getTitle());

        // With nothing pending, the screen finishes itself with RESULT_CANCELED.
        final PermissionsRequestActivity none = open();
        assertNotNull(AppTestSupport.await(() -> none.isFinishing() ? true : null));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
    }

    /**
     * @return the screen, started as a permissions-request push starts it.
     */
    private static PermissionsRequestActivity open() {
        // NEW_TASK and CLEAR_TOP are the flags the push starts the screen with.
        final Intent intent = IntentFactory.createIntent(RuntimeEnvironment.getApplication(),
                R.string.levelup_activity_push_permissions_request)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(PermissionsRequestActivity.class, intent).setup().get();
    }

    /**
     * Waits for the request and its app to be shown and for the countdown to end.
     *
     * @return the request fragment's view.
     */
    private static View showRequest(final PermissionsRequestActivity screen) throws Exception {
        final View content = AppTestSupport.await(() -> {
            final Fragment fragment = screen.getSupportFragmentManager()
                    .findFragmentByTag(PermissionsRequestFragment.class.getName());
            return fragment == null ? null : fragment.getView();
        });
        // The title begins with the app's name once the app's details have loaded.
        assertNotNull(AppTestSupport.await(() -> String.valueOf(screen.getSupportActionBar()
                .getTitle()).startsWith("Example Grill: ") ? true : null));
        // Advances the main looper three seconds of simulated time, so the countdown ends before
        // button1 is expected to be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(content.findViewById(android.R.id.button1).isShown());
        return content;
    }
}
