/*
 * Stand-in for the instance-id listener service of Google Play services (a device service that
 * cannot be had here). Starting the service tells the app that its push token must be refreshed.
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Told when the push token of this app is to be refreshed.
 */
public abstract class InstanceIDListenerService extends Service {

    /**
     * Called when the token must be fetched again.
     */
    public abstract void onTokenRefresh();

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // In this stub every start calls onTokenRefresh, whatever the intent.
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }
}
