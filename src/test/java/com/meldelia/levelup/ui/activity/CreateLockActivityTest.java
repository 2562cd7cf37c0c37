/*
 * Turns the PIN lock on and off through the code screen's drawer. Each pass opens the code screen
 * and waits for the lock row to show the expected label. It clicks the row and opens the lock
 * screen from the intent that click started. The PIN is entered twice to turn the lock on and once
 * to turn it off. After each screen finishes, pending provider writes are run so the stored lock
 * token can be read: the chosen PIN when on, null when off.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.fragment.navigation.NavigationListCreateLockFragment;
import com.meldelia.levelup.ui.util.LockPreferences;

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
 * The drawer row turns the PIN lock on (a PIN chosen and confirmed) and off again (the
 * PIN entered once).
 */
@RunWith(RobolectricTestRunner.class)
public final class CreateLockActivityTest {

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
    public void loggedOut() {
        AccountScreens.loggedOut();
    }

    @Test
    public void theDrawerRowTurnsThePinLockOnAndOff() throws Exception {
        AppTestSupport.signIn(api, "lock@example.com");

        final CreateLockActivity turnOn = openFromDrawer("Turn on PIN lock");
        AccountScreens.enterPin(turnOn, "2468");
        // After the first entry the screen stays open and asks for the PIN again, read from its
        // message view.
        assertEquals("Enter the PIN again", message(turnOn));
        AccountScreens.enterPin(turnOn, "2468");
        assertNotNull(AppTestSupport.await(() -> turnOn.isFinishing() ? turnOn : null));
        // Provider writes are run before reading the preference, so the stored token reflects what
        // the finished screen saved.
        AccountScreens.runProviderWrites();
        assertEquals("2468", LockPreferences.getLockToken(RuntimeEnvironment.getApplication()));

        // With a token now stored, the same drawer row is expected to carry the off label.
        final CreateLockActivity turnOff = openFromDrawer("Turn off PIN lock");
        AccountScreens.enterPin(turnOff, "2468");
        assertNotNull(AppTestSupport.await(() -> turnOff.isFinishing() ? turnOff : null));
        AccountScreens.runProviderWrites();
        assertNull(LockPreferences.getLockToken(RuntimeEnvironment.getApplication()));
    }

    /**
     * Opens the code screen, finds the lock row by the tag of its fragment class name, clicks it
     * and opens the lock screen that was started. Returns only once the lock screen shows a
     * non-empty message, so callers can enter a PIN straight away.
     */
    private static CreateLockActivity openFromDrawer(final String label) throws Exception {
        final LevelUpCodeActivity code =
                AccountScreens.open(LevelUpCodeActivity.class, null);
        // The fragment may not exist yet or may still show the other label; returning null keeps
        // the poll going until both checks pass.
        final NavigationListCreateLockFragment row = AppTestSupport.await(() -> {
            final NavigationListCreateLockFragment fragment =
                    (NavigationListCreateLockFragment) code.getSupportFragmentManager()
                            .findFragmentByTag(NavigationListCreateLockFragment.class.getName());
            return fragment != null && label.equals(rowText(fragment)) ? fragment : null;
        });
        assertNotNull("no row " + label, row);
        row.getView().findViewById(R.id.levelup_fragment_content).performClick();
        final Intent intent = AccountScreens.started(code, CreateLockActivity.class);
        final CreateLockActivity activity =
                AccountScreens.open(CreateLockActivity.class, intent);
        // An empty message returns null, so this waits until the screen has set its prompt.
        AppTestSupport.await(() -> message(activity).isEmpty() ? null : activity);
        return activity;
    }

    /**
     * Returns null while the fragment has no view, which the caller treats like a label that does
     * not match.
     */
    private static String rowText(final NavigationListCreateLockFragment fragment) {
        final View view = fragment.getView();
        return view == null ? null
                : ((TextView) view.findViewById(R.id.levelup_fragment_content)).getText()
                        .toString();
    }

    /**
     * Reads the lock screen's prompt, such as the repeat request after the first PIN.
     */
    private static String message(final CreateLockActivity activity) {
        return ((TextView) activity.findViewById(android.R.id.text1)).getText().toString();
    }
}
