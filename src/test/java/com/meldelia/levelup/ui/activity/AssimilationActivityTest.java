/*
 * Drives the assimilation screen end to end in Robolectric against an API started once for the
 * class. The test signs in and opens the screen through the intent the app's factory builds from
 * its activity string. It waits for the offer text, types a card number and presses the button. It
 * then expects the activity to finish and a toast naming the credited amount. Logging out both
 * before and after each test keeps a signed-in account from leaking into other tests.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import standin.AppTestSupport;
import standin.api.ApiStandIn;

/**
 * The settings row opens the assimilation screen, which shows the campaign's offer and
 * links the old loyalty card whose number the user types.
 */
@RunWith(RobolectricTestRunner.class)
public final class AssimilationActivityTest {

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
     * Runs both before and after each test, so every test starts logged out and leaves no account
     * signed in.
     */
    @Before
    @After
    public void loggedOut() {
        AccountScreens.loggedOut();
    }

    @Test
    public void theUserLinksTheirOldLoyaltyCard() throws Exception {
        AppTestSupport.signIn(api, "legacy@example.com");
        final Intent intent = IntentFactory.createIntent(RuntimeEnvironment.getApplication(),
                R.string.levelup_activity_assimilation);
        final AssimilationActivity activity =
                AccountScreens.open(AssimilationActivity.class, intent);
        // Provider writes are run on every poll before the offer text is read. The lambda returns
        // null until the text begins with the offer, so a non-null result means the offer
        // appeared.
        assertNotNull(AppTestSupport.await(() -> {
            AccountScreens.runProviderWrites();
            final TextView offer = (TextView) activity.findViewById(android.R.id.text1);
            return offer.getText().toString().startsWith("Had an Example Grill punch card?")
                    ? offer : null;
        }));

        ((EditText) activity.findViewById(android.R.id.text2)).setText("EG-100234");
        activity.findViewById(android.R.id.button1).performClick();

        // Finishing is the sign the link went through; only after that is the latest toast
        // compared.
        assertNotNull(AppTestSupport.await(() -> activity.isFinishing() ? activity : null));
        assertEquals("Your loyalty card was linked. $7.50 was added to your account.",
                ShadowToast.getTextOfLatestToast());
    }
}
