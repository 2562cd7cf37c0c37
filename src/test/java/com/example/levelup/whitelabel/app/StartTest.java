/*
 * Checks the first screens a user without an account sees, by building each activity with
 * Robolectric and reading the intents it starts through its shadow. The ApiStandIn in `api` is
 * started once before the class's tests and stopped after them. The first test follows the chain
 * launcher → code screen → landing screen. The second test clicks the landing screen's button.
 */
package com.example.levelup.whitelabel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.meldelia.levelup.ui.activity.LevelUpCodeActivity;
import com.meldelia.levelup.ui.activity.LoggedOutLandingActivity;
import com.meldelia.levelup.ui.activity.RegistrationFlowActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.AppTestSupport;
import standin.api.ApiStandIn;

/**
 * From the launcher a new user reaches the logged-out landing screen, whose button
 * opens the registration flow.
 */
@RunWith(RobolectricTestRunner.class)
public final class StartTest {

    /**
     * Shared by both tests and set only in startApi, so stopApi assumes startApi succeeded.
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
    public void aNewUserGoesFromTheLauncherThroughTheCodeScreenToTheLandingScreen()
            throws Exception {
        // setup() takes the activity through create, start and resume; by then LaunchActivity has
        // started the code screen and begun finishing.
        final LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        final Intent code = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LevelUpCodeActivity.class.getName(), code.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // The launcher's start is also logged as a start for a result, so it is dropped here;
        // otherwise the wait for the code screen's own start below could return it.
        shadowOf(launcher).clearNextStartedActivities();

        final LevelUpCodeActivity codeScreen =
                Robolectric.buildActivity(LevelUpCodeActivity.class, code).setup().get();
        // Waited for rather than read at once, because the code screen does not start the landing
        // screen during setup.
        final ShadowActivity.IntentForResult landing = AppTestSupport.await(
                () -> shadowOf(codeScreen).getNextStartedActivityForResult());
        assertEquals(LoggedOutLandingActivity.class.getName(),
                landing.intent.getComponent().getClassName());
    }

    @Test
    public void theLandingScreenButtonOpensTheRegistrationFlow() throws Exception {
        final LoggedOutLandingActivity landing =
                Robolectric.buildActivity(LoggedOutLandingActivity.class).setup().get();
        landing.findViewById(android.R.id.button1).performClick();
        // Read without waiting: the click is expected to start the registration flow
        // synchronously.
        final ShadowActivity.IntentForResult next =
                shadowOf(landing).getNextStartedActivityForResult();
        assertEquals(RegistrationFlowActivity.class.getName(),
                next.intent.getComponent().getClassName());
    }
}
