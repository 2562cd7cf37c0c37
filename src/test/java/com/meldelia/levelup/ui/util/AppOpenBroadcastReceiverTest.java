package com.meldelia.levelup.ui.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.meldelia.levelup.ui.activity.LoggedOutLandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * While one of the app's screens is in front, the ordered "is the app open?" broadcast is
 * answered with RESULT_OK; once the screen is paused it is not answered.
 */
@RunWith(RobolectricTestRunner.class)
public final class AppOpenBroadcastReceiverTest {

    @Test
    public void aScreenInFrontAnswersThatTheAppIsOpen() {
        final ActivityController<LoggedOutLandingActivity> screen =
                Robolectric.buildActivity(LoggedOutLandingActivity.class).setup();
        assertEquals(Activity.RESULT_OK, askIsAppOpen());

        // Once paused the screen no longer answers, so the initial RESULT_CANCELED stands.
        screen.pause();
        assertEquals(Activity.RESULT_CANCELED, askIsAppOpen());
    }

    /**
     * Sends the ordered broadcast as a part of the app does, with the permission it holds.
     *
     * @return the result code the broadcast ends with.
     */
    private static int askIsAppOpen() {
        final Application app = RuntimeEnvironment.getApplication();
        // Stays MIN_VALUE if the final receiver never ran.
        final int[] result = {Integer.MIN_VALUE};
        // Starts at RESULT_CANCELED; only a screen in front changes it, and the final receiver
        // reads the code the chain ends with.
        app.sendOrderedBroadcast(new Intent(AppOpenBroadcastReceiver.ACTION_CHECK_IS_APP_OPEN),
                app.getPackageName() + ".permission.CHECK_IS_APP_OPEN", new BroadcastReceiver() {
                    @Override
                    public void onReceive(final Context context, final Intent intent) {
                        result[0] = getResultCode();
                    }
                }, null, Activity.RESULT_CANCELED, null, null);
        // Delivers the ordered broadcast and runs the final receiver before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }
}
