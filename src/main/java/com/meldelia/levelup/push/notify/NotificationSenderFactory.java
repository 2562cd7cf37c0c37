package com.meldelia.levelup.push.notify;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Factory for creating {@link NotificationSender} objects.
 */
public final class NotificationSenderFactory {
    /**
     * Constructor
     */
    public NotificationSenderFactory() {
    }

    /**
     * Creates a new {@link NotificationSender}
     * 
     * @param apiContext the API context
     * @return a new {@link NotificationSender}
     */
    public final NotificationSender createSender(final Context apiContext) {
        // The manager is looked up from the passed context on every call, so each sender is tied
        // to the context it was created with.
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(apiContext);
        // The sender keeps a reference back to this factory along with the manager.
        return new NotificationSenderImpl(this, notificationManager);
    }
}
