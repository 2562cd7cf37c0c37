package com.meldelia.levelup.push.notify;

import android.app.Notification;
import android.os.Bundle;
import android.support.v4.app.ba;
import android.support.v4.app.cf;
import android.support.v4.app.ck;
import android.support.v4.app.cm;

/**
 * Sends messages to the system NotificationManager.
 */
final class NotificationSenderImpl implements NotificationSender {
    /**
     * Instance of the factory that created this object.
     */
    final NotificationSenderFactory mFactory;

    /**
     * The Notification Manager.
     */
    final cf mNotificationManager;

    /**
     * Constructor
     * 
     * @param factory instance of the factory that created this object.
     * @param notificationManager the Notification Manager that we will send to.
     */
    NotificationSenderImpl(final NotificationSenderFactory factory,
            final cf notificationManager) {
        mFactory = factory;
        mNotificationManager = notificationManager;
    }

    /**
     * A notification that asks for a side channel is queued to the side-channel handler instead of
     * being posted directly, and any existing notification for the manager's key is cancelled
     * through the same implementation.
     */
    @Override
    public final void send(final Notification refNotification) {
        cf manager = mNotificationManager;
        // Handle side channels through support library.
        boolean useSideChannel = false;
        // Extras may be null, in which case the notification is posted directly.
        Bundle extras = ba.a(refNotification);
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            useSideChannel = true;
        }
        if (useSideChannel) {
            ck sideChannelNotification = new ck(manager.a.getPackageName(), refNotification);
            // The shared side-channel handler is created lazily under the class lock so that
            // concurrent senders create only one.
            synchronized (cf.c) {
                if (cf.d == null) {
                    // The application context is used because the handler outlives this call.
                    cf.d = new cm(manager.a.getApplicationContext());
                }
            }
            cf.d.a.obtainMessage(0, sideChannelNotification).sendToTarget();
            // Cancels the direct notification so it does not also appear outside the side channel.
            cf.e.a(manager.b);
        } else {
            cf.e.a(manager.b, refNotification);
        }
    }
}
