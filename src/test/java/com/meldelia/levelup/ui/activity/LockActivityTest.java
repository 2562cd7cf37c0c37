/*
 * Checks the PIN lock on a signed-in account: the code screen asks for the PIN after the security
 * timeout, the right PIN closes the lock, and the sixth wrong PIN logs the user out. Each test
 * starts logged out, signs in a new user with lock token 1357 and ends logged out again, around a
 * shared API instance. Lock requests are found by draining the activity's started-for-result queue
 * in lockRequest. Logout is confirmed by the empty oauth table in signedInUser and the cleared
 * lock token.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import com.meldelia.levelup.core.storage.provider.OauthsTable;
import com.meldelia.levelup.ui.util.LockPreferences;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.AppTestSupport;
import standin.api.ApiStandIn;

import java.time.Duration;

/**
 * After the idle time the code screen asks for the PIN; wrong PINs are refused and the
 * sixth logs the user out, wiping the local data.
 */
@RunWith(RobolectricTestRunner.class)
public final class LockActivityTest {

    private static ApiStandIn api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = AppTestSupport.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @After
    public void loggedOut() {
        AccountScreens.loggedOut();
    }

    @Before
    public void signedInWithAPin() {
        AccountScreens.loggedOut();
        // The nanoTime suffix gives every test a new email, so accounts from earlier tests on the
        // shared API never clash.
        AppTestSupport.signIn(api, "pin" + System.nanoTime() + "@example.com");
        LockPreferences.setLockToken(RuntimeEnvironment.getApplication(), "1357");
        AccountScreens.runProviderWrites();
    }

    @Test
    public void afterIdleTimeTheCodeScreenIsUnlockedWithThePin() throws Exception {
        final LevelUpCodeActivity code =
                AccountScreens.open(LevelUpCodeActivity.class, null);
        // Runs the main looper so any lock request made during start-up has been recorded before
        // it is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        // The first secure screen after the app starts asks at once; that lock is passed here.
        final ShadowActivity.IntentForResult atStart = lockRequest(code);
        // A lock may or may not have been requested at start. If it was, returning RESULT_OK
        // passes it, so that only a request caused by idle time counts below.
        if (atStart != null) {
            shadowOf(code).receiveResult(atStart.intent, Activity.RESULT_OK, null);
        }
        assertNull(lockRequest(code));

        // Advances the main looper clock by the configured timeout, for example 300000 ms if that
        // is the resource value, so the idle check comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(code.getResources()
                .getInteger(com.meldelia.levelup.ui.R.integer.levelup_security_timeout_millis)));
        final ShadowActivity.IntentForResult afterIdle = lockRequest(code);
        assertNotNull("the lock screen was not shown", afterIdle);

        // The intent from the idle request is reused, so the lock is opened the same way the code
        // screen asked for it.
        final LockActivity lock = openLock(afterIdle.intent);
        AccountScreens.enterPin(lock, "1357");
        // The correct PIN both finishes the lock and sets RESULT_OK, which the caller's result
        // handling depends on.
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void wrongPinsAreRefusedAndTheSixthLogsOut() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final LockActivity lock = openLock(new Intent(app, LockActivity.class));
        // The first wrong PIN leaves the lock open and shows the retry message in text1.
        AccountScreens.enterPin(lock, "0000");
        assertEquals("Incorrect PIN. Try again.",
                ((TextView) lock.findViewById(android.R.id.text1)).getText().toString());
        assertFalse(lock.isFinishing());

        // Attempts two to five make five wrong PINs in all. The screen is still open and the
        // user's oauth row is still there.
        for (int attempt = 2; attempt <= 5; attempt++) {
            AccountScreens.enterPin(lock, "0000");
        }
        assertFalse(lock.isFinishing());
        assertNotNull(signedInUser());

        // The sixth wrong PIN finishes the lock, shows the toast, starts the code screen, deletes
        // the oauth row and clears the lock token.
        AccountScreens.enterPin(lock, "0000");
        assertTrue(lock.isFinishing());
        assertEquals("Too many incorrect PIN attempts. Please log in again.",
                ShadowToast.getTextOfLatestToast());
        assertNotNull(AccountScreens.started(lock, LevelUpCodeActivity.class));
        assertNull(signedInUser());
        assertNull(LockPreferences.getLockToken(app));
    }

    private static LockActivity openLock(final Intent intent) throws Exception {
        final LockActivity lock = AccountScreens.open(LockActivity.class, intent);
        // Waits until text1 has text, which shows the lock screen has finished setting up before
        // PINs are entered.
        assertNotNull(AppTestSupport.await(() -> ((TextView) lock.findViewById(android.R.id.text1))
                .getText().length() > 0 ? lock : null));
        return lock;
    }

    /**
     * Takes started-for-result intents off the queue until a LockActivity one is found. Other
     * requests are consumed and lost, and null means the queue ran dry.
     */
    private static ShadowActivity.IntentForResult lockRequest(final Activity activity) {
        ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(activity).getNextStartedActivityForResult();
        } while (request != null && !LockActivity.class.getName().equals(
                request.intent.getComponent().getClassName()));
        return request;
    }

    private static Long signedInUser() {
        final Application app = RuntimeEnvironment.getApplication();
        try (Cursor cursor = app.getContentResolver().query(OauthsTable.getContentUri(app),
                new String[] {OauthsTable.USER_ID}, null, null, null)) {
            // Null when the oauth table has no rows, which is how a logged-out state is
            // recognised. Otherwise the first row's user id is returned.
            return cursor.moveToFirst() ? cursor.getLong(0) : null;
        }
    }
}
