package com.meldelia.levelup.push.notify;

import android.app.Notification;
import android.support.v4.app.NotificationManagerCompat;



/**
 * Sends messages to the system NotificationManager.
 */
final class NotificationSenderImpl implements NotificationSender {
    /**
     * Tag of the posted notification. ProGuard removed the original constant; null is the tag
     * used by {@link NotificationManagerCompat#notify(int, Notification)}.
     */
    private static final String NOTIFICATION_TAG = null;

    /**
     * Id of the posted notification. ProGuard removed the original constant, so its value is not
     * known; a new notification replaces the previous one with the same tag and id.
     */
    private static final int NOTIFICATION_ID = 0;

    /**
     * Instance of the factory that created this object.
     */
    final NotificationSenderFactory mFactory;

    /**
     * The Notification Manager.
     */
    final NotificationManagerCompat mNotificationManager;

    /**
     * Constructor
     * 
     * @param factory instance of the factory that created this object.
     * @param notificationManager the Notification Manager that we will send to.
     */
    NotificationSenderImpl(final NotificationSenderFactory factory,
            final NotificationManagerCompat notificationManager) {
        mFactory = factory;
        mNotificationManager = notificationManager;
    }

    /**
     * Posts the notification through {@link NotificationManagerCompat}, which also routes it to a
     * side channel when the notification asks for one.
     */
    @Override
    public final void send(final Notification refNotification) {
        mNotificationManager.notify(NOTIFICATION_TAG, NOTIFICATION_ID, refNotification);
    }
}
