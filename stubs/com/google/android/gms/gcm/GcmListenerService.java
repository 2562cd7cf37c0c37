/*
 * Stand-in for Google Cloud Messaging's listener service (a device service that cannot be had
 * here). A push message arrives by starting the service with the message's extras; the sender is
 * the extra "from".
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Receives push messages.
 */
public abstract class GcmListenerService extends Service {

    /**
     * Called for each message received.
     *
     * @param from the sender id of the message.
     * @param data the message's data.
     */
    public abstract void onMessageReceived(String from, Bundle data);

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (intent != null) {
            final Bundle extras = intent.getExtras();
            final Bundle data = (extras == null) ? new Bundle() : extras;
            // Runs on the thread that started the service; the real service calls this off the
            // main thread.
            onMessageReceived(data.getString("from"), data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }
}
