package com.meldelia.levelup.ui.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Answers the ordered broadcast {@link #ACTION_CHECK_IS_APP_OPEN} while one of the app's screens
 * is in front: it sets the result code to {@link Activity#RESULT_OK}. A sender that gets back
 * another result code knows no screen of the app is open.
 */
public final class AppOpenBroadcastReceiver extends BroadcastReceiver {

    /**
     * Action of the ordered broadcast asking whether one of the app's screens is open. Senders
     * need the permission {@code <package>.permission.CHECK_IS_APP_OPEN}.
     */
    public static final String ACTION_CHECK_IS_APP_OPEN =
            "com.meldelia.levelup.ui.intent.action.CHECK_IS_APP_OPEN"; //$NON-NLS-1$

    /**
     * @param unused not used.
     */
    public AppOpenBroadcastReceiver(final byte unused) {
        super();
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Only an ordered broadcast carries a result code back to its sender.
        if (isOrderedBroadcast()) {
            // A receiver later in the order can still change this result.
            setResultCode(Activity.RESULT_OK);
        }
    }
}
