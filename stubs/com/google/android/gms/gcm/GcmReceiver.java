/*
 * Stand-in for Google Cloud Messaging's receiver (a device service that cannot be had here). A
 * push message broadcast to the app is handed on by starting the app's own service that handles
 * the action com.google.android.c2dm.intent.RECEIVE (its GcmListenerService), with the same extras.
 */
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * Receives push messages and passes them to the app's listener service.
 */
public class GcmReceiver extends BroadcastReceiver {

    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final Intent serviceIntent = new Intent(ACTION_RECEIVE);
        serviceIntent.setPackage(context.getPackageName());
        final ResolveInfo service = context.getPackageManager().resolveService(serviceIntent, 0);
        // With no listener service in this app the message is dropped.
        if (null != service) {
            serviceIntent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name);
            if (null != intent.getExtras()) {
                serviceIntent.putExtras(intent.getExtras());
            }
            // Started without the wake lock that the real receiver holds while the service starts.
            context.startService(serviceIntent);
        }
    }
}
