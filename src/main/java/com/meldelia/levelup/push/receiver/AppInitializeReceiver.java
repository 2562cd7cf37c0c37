package com.meldelia.levelup.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meldelia.levelup.core.util.intent.IntentGuard;
import com.meldelia.levelup.push.service.GcmRegistrationIntentService;

/**
 * This receiver listens for APP_INITIALIZE, and then starts the
 * {@link GcmRegistrationIntentService} to ensure that the GCM key is sent to the LevelUp server.
 */
public final class AppInitializeReceiver extends BroadcastReceiver {
    /**
     * Constructor
     */
    public AppInitializeReceiver() {
    }

    /**
     * Ignores null intents and intents the guard rejects, and only reacts to the APP_INITIALIZE
     * action.
     */
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (null == intent) {
            return;
        }

        if (IntentGuard.isRejected(intent)) {
            return;
        }

        if ("com.meldelia.levelup.core.intent.action.APP_INITIALIZE".equals(intent.getAction())) {
            // Registration runs in the intent service, off the broadcast thread.
            context.startService(new Intent(context, GcmRegistrationIntentService.class));
        }
    }
}
