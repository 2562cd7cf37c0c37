package com.meldelia.levelup.push.notify;

import android.app.Notification;
import android.support.annotation.NonNull;

/**
 * Posts push notifications to the user; created by {@link NotificationSenderFactory}.
 */
public interface NotificationSender {

    /**
     * Posts a notification.
     *
     * @param notification the notification to post.
     */
    void send(@NonNull Notification notification);
}
