/*
 * Feeds pushes to the GCM listener service and checks what it does with them. receive starts the
 * service with a receive intent built from name and value pairs and returns the next activity it
 * started. notifications returns what was posted through the shadow notification manager.
 * Signed-in cases expect a started screen and no notification. The signed-out case expects no
 * screen and a notification whose content intent opens the screen, with the push's extras carried
 * over. A push of unknown type starts nothing, and it is posted only when it carries a message.
 */
package com.meldelia.levelup.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppTestSupport;
import standin.api.ApiStandIn;

import java.util.List;

/**
 * A push opens its screen at once for a signed-in user (receipt, permissions request,
 * referral); otherwise its message is posted as a notification that opens the screen. A push of no
 * known type goes to the default screen, and one without a message is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public final class LevelUpGcmListenerServiceTest {

    /**
     * Package of the app's activities; the tests append a simple class name and compare the result
     * with the component's full class name.
     */
    private static final String ACTIVITY = "com.meldelia.levelup.ui.activity.";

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
    public void aPushOpensItsScreenForASignedInUser() {
        // Once signed in, the listener is expected to open screens directly instead of posting
        // notifications.
        AppTestSupport.signIn(api, "pushed@example.com");

        // The uuid extra of the push is passed on to the receipt screen as its order-UUID extra.
        final Intent receipt = receive("uuid", "a1b2c3", "message", "Thanks for your order!");
        assertEquals(ACTIVITY + "ReceiptActivity", receipt.getComponent().getClassName());
        assertEquals("a1b2c3", receipt.getStringExtra(
                "com.meldelia.levelup.push.intent.extra.NOTIFICATION_ORDER_UUID"));
        // Neither this push nor the invite push has a message, yet each opens its screen because
        // the user is signed in.
        assertEquals(ACTIVITY + "PermissionsRequestActivity",
                receive("permissions_request_id", "77").getComponent().getClassName());
        assertEquals(ACTIVITY + "ReferAFriendActivity",
                receive("invite", "true").getComponent().getClassName());
        // None of the three pushes posted a notification.
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aSignedOutUserGetsANotificationThatOpensTheScreen() {
        // Without a sign-in the service starts no activity, so receive returns null.
        assertNull(receive("uuid", "d4e5f6", "message", "Thanks for your order!"));

        // The title is expected to be the fixed display name and the text the push's message.
        final Notification notification = notifications().get(0);
        assertEquals("Example Grill",
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Thanks for your order!",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent recovers the intent wrapped in the notification's PendingIntent, which is
        // the one a tap would start.
        final Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ACTIVITY + "ReceiptActivity", opened.getComponent().getClassName());
        assertEquals("d4e5f6", opened.getStringExtra(
                "com.meldelia.levelup.push.intent.extra.NOTIFICATION_ORDER_UUID"));
    }

    @Test
    public void aPushOfNoKnownTypeGoesToTheDefaultScreenAndOneWithoutMessageIsDropped() {
        AppTestSupport.signIn(api, "unknown-push@example.com");

        // An unknown push type with no message produces neither an activity nor a notification,
        // even for a signed-in user.
        assertNull(receive("coupon", "5"));
        assertTrue(notifications().isEmpty());

        // With a message added, the same push starts nothing directly but is posted, and tapping
        // it opens the code screen.
        assertNull(receive("coupon", "5", "message", "Double points today"));
        final Intent opened = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(ACTIVITY + "LevelUpCodeActivity", opened.getComponent().getClassName());
    }

    /**
     * Delivers a push with the given extras as GCM does, by starting the listener service.
     *
     * @return the screen it opened at once, or null.
     */
    private static Intent receive(final String... extras) {
        final Bundle data = new Bundle();
        // Every push carries a from entry before the test's own extras are added.
        data.putString("from", "000000000000");
        // Extras are read in pairs, name at i and value at i + 1; for example receive("invite",
        // "true") stores invite=true. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            data.putString(extras[i], extras[i + 1]);
        }
        final Application app = RuntimeEnvironment.getApplication();
        // The action and the explicit class address the intent to the listener service.
        final Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setClass(app, LevelUpGcmListenerService.class).putExtras(data);
        // The results are read right after these calls, so the test relies on the push being
        // handled within create, startCommand and destroy.
        Robolectric.buildService(LevelUpGcmListenerService.class, push).create()
                .startCommand(0, 1).destroy();
        // Takes the earliest started activity not yet read, or null when there is none.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Every notification posted to the app's manager during the test.
     */
    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
