/*
 * Checks the deep link entry point. For each link it builds a browsable VIEW intent, resolves it
 * through the package manager as the system would, and runs the activity it resolves to. The
 * screen a link leads to is read from the next activity that activity started, so a null result
 * means no screen was opened. A campaign link must also be recorded as a scan in the content
 * provider, with the link as its data. In the second test the logged-out check runs before any
 * sign-in.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import com.meldelia.levelup.core.storage.provider.ScansTable;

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

/**
 * A link {@code examplegrill://<host>} that the system hands to the app opens the screen
 * of its host; a logged-out user is sent to the code screen, and an unknown host opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public final class DeepLinkActivityTest {

    /**
     * Prefix that is joined with a simple class name to form each expected component class name.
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
    public void eachLinkOpensTheScreenOfItsHost() throws Exception {
        AppTestSupport.signIn(api, "linker@example.com");

        assertEquals(ACTIVITY + "LevelUpCodeActivity", open("examplegrill://pay"));
        assertEquals(ACTIVITY + "ReferAFriendActivity", open("examplegrill://refer_a_friend"));
        assertEquals(ACTIVITY + "GiftCardOrderActivity",
                open("examplegrill://gift_card_order?merchant_id=201&merchant_name=Example%20Grill"));

        final String campaign = "examplegrill://Campaign/ABC123";
        assertEquals(ACTIVITY + "ClaimActivity", open(campaign));
        // The scans table is read through the content resolver; its first row must hold the full
        // campaign link.
        try (Cursor scans = RuntimeEnvironment.getApplication().getContentResolver().query(
                ScansTable.getContentUri(RuntimeEnvironment.getApplication()), null, null, null,
                null)) {
            assertTrue(scans.moveToFirst());
            assertEquals(campaign, scans.getString(scans.getColumnIndexOrThrow(ScansTable.DATA)));
        }
    }

    @Test
    public void aLoggedOutUserIsSentToTheCodeScreenAndAnUnknownHostOpensNothing()
            throws Exception {
        assertEquals(ACTIVITY + "LevelUpCodeActivity", open("examplegrill://pay"));
        assertEquals("Please log in to open this link.", ShadowToast.getTextOfLatestToast());

        AppTestSupport.signIn(api, "unknown-host@example.com");
        // A host the app does not know still resolves to the deep link activity, but that activity
        // must start nothing.
        assertNull(open("examplegrill://somewhere_else/1"));
        // A non-numeric merchant_id on a known host also starts nothing, unlike the numeric one in
        // the first test.
        assertNull(open("examplegrill://gift_card_order?merchant_id=x&merchant_name=Example%20Grill"));
    }

    /**
     * Opens a link as the system does: resolves the VIEW intent to the app's activity, starts it
     * and waits for it to finish.
     *
     * @return the class name of the screen it opened, or null for none.
     */
    private static String open(final String link) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        final ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        // Fails early if the link resolves to any activity other than the deep link one, so every
        // link tested here must match that activity's intent filter.
        assertEquals(DeepLinkActivity.class.getName(), target.activityInfo.name);

        // The resolved class name is set on the intent so Robolectric starts exactly that activity
        // with the link's data.
        final DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class,
                intent.setClassName(app, target.activityInfo.name)).setup().get();
        // The deep link activity must finish whether or not it opened a screen; a null from the
        // lambda keeps the wait going.
        assertTrue(AppTestSupport.await(() -> activity.isFinishing() ? true : null));
        final Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
