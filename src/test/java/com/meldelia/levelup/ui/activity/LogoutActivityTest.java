/*
 * Signs a user in, opens the logout screen from its settings intent, and checks that it finishes,
 * starts the code screen and leaves no oauth rows. The test runs logged out before and after,
 * against an API instance that is shared by the class.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.meldelia.levelup.core.storage.provider.OauthsTable;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.util.IntentFactory;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppTestSupport;
import standin.api.ApiStandIn;

/**
 * The settings row logs the user out: the access token and the other local data are
 * wiped and the app starts again at the code screen.
 */
@RunWith(RobolectricTestRunner.class)
public final class LogoutActivityTest {

    private static ApiStandIn api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = AppTestSupport.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    /**
     * One method is run both before and after the test, so no signed-in state leaks in from
     * another class or out to the next.
     */
    @Before
    @After
    public void loggedOut() {
        AccountScreens.loggedOut();
    }

    @Test
    public void theSettingsRowLogsTheUserOut() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.signIn(api, "leaving@example.com");
        // Exactly one oauth row proves the sign-in stored a token, so the later 0 shows the logout
        // deleted it.
        assertEquals(1, oauthRows());

        final Intent intent = IntentFactory.createIntent(app, R.string.levelup_activity_logout);
        final LogoutActivity activity =
                AccountScreens.open(LogoutActivity.class, intent);

        // Logout finishes on its own after start-up, so the test waits for isFinishing before
        // checking what it started.
        assertNotNull(AppTestSupport.await(() -> activity.isFinishing() ? activity : null));
        assertNotNull(AccountScreens.started(activity, LevelUpCodeActivity.class));
        assertEquals(0, oauthRows());
    }

    /**
     * Counts the rows that the USER_ID projection returns. try-with-resources closes the cursor.
     */
    private static int oauthRows() {
        final Application app = RuntimeEnvironment.getApplication();
        try (Cursor cursor = app.getContentResolver().query(OauthsTable.getContentUri(app),
                new String[] {OauthsTable.USER_ID}, null, null, null)) {
            return cursor.getCount();
        }
    }
}
