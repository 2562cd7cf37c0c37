package com.meldelia.levelup.push.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;


import android.support.v4.app.TaskStackBuilder;


import com.meldelia.levelup.core.storage.PreferenceUtil;
import com.meldelia.levelup.core.storage.provider.OauthsTable;
import com.meldelia.levelup.core.util.Logger;
import com.meldelia.levelup.push.DrawableIds;
import com.meldelia.levelup.push.StringIds;
import com.meldelia.levelup.push.notify.NotificationSender;
import com.meldelia.levelup.push.notify.NotificationSenderFactory;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Handles incoming GCM messages by opening an activity or posting a notification.
 */
public final class LevelUpGcmListenerService extends com.google.android.gms.gcm.GcmListenerService {

    /**
     * Factory to create the notification sender. A new factory is used when this is not set.
     */
    volatile static NotificationSenderFactory sSenderFactory;

    /**
     * Request code of the notification's content intent. ProGuard removed the original constant,
     * so its value is not known.
     */
    private static final int REQUEST_CODE = 0;

    /**
     * Flags of the notification's content intent. ProGuard removed the original constant; updating
     * the current intent lets a newer push replace the extras of an earlier one.
     */
    private static final int PENDING_INTENT_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT;

    /**
     * True only when the "invite" string is "true", ignoring case. A missing value gives false.
     */
    private static boolean isInvite(final Bundle refBundle) {
        return Boolean.valueOf(refBundle.getString("invite"));
    }

    /**
     * Contains the last built intent.
     */
    volatile Intent mLastIntent;

    /**
     * Order, invite and permission messages open an activity directly only when a user is logged
     * in and the check reports connected. Otherwise a notification is posted if the preference
     * allows it.
     */
    @Override
    public void onMessageReceived(final String from, final Bundle data) {
        final boolean containsOrderOrPermissionsRequestKey =
                data.containsKey("uuid")
                        || isInvite(data)
                        || data.containsKey("permissions_request_id");

        if (containsOrderOrPermissionsRequestKey && hasLoggedInUser() && isConnected()) {
            startActivity(buildIntent(data));
        } else if (PreferenceUtil.getBoolean(this,
                "com.meldelia.levelup.push.storage.preference.boolean_notifications_toggle")) {

            // Without a message there is nothing to show, so the push is dropped.
            final String message = data.getString("message");

            if (message == null) {
                return;
            }

            // A factory set on the static field replaces the default, and it is read once into a
            // local because the field is volatile.
            NotificationSenderFactory senderFactory = sSenderFactory;

            if (senderFactory == null) {
                senderFactory = new NotificationSenderFactory();
            }

            final NotificationSender sender = senderFactory.createSender(this);

            final NotificationCompat.Builder notificationBuilder = new android.support.v7.app.NotificationCompat.Builder(this);
            notificationBuilder.setSmallIcon(DrawableIds.levelup_ic_stat_notify);
            final NotificationCompat.Builder textBuilder =
                    notificationBuilder.setContentTitle(getString(StringIds.app_name)).setContentText(message);

            // Dismiss when clicked.
            textBuilder.setAutoCancel(true);
            // Timestamp of now.
            textBuilder.setWhen(System.currentTimeMillis());
            // Default noise, lights, vibration; the default lights also set FLAG_SHOW_LIGHTS.
            textBuilder.setDefaults(Notification.DEFAULT_ALL);
            // Expanded text style.
            textBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setTicker(message);

            // Build an intent
            final Intent intent = buildIntent(data);
            // Keeps the most recent intent so it can be read back after the notification is
            // posted.
            mLastIntent = intent;

            // Pending Intent. The task stack starts a fresh task above home, so opening the
            // notification clears whatever task was there.
            final PendingIntent pendingIntent = TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(intent)
                    .getPendingIntent(REQUEST_CODE, PENDING_INTENT_FLAGS);
            notificationBuilder.setContentIntent(pendingIntent);

            sender.send(notificationBuilder.build());
        }
    }

    /**
     * Waits at most 5 seconds for the check. An interrupt or a timeout before the task sets its
     * flag reads as not connected.
     */
    private boolean isConnected() {
        final CountDownLatch requestLatch = new CountDownLatch(1);

        final ConnectionCheckTask task = new ConnectionCheckTask(getApplicationContext(), requestLatch);

        // The task runs on this thread, so the latch may already be counted down when await is
        // reached.
        task.run();

        try {
            requestLatch.await(5000L, TimeUnit.MILLISECONDS);
            return task.connected;
        } catch (InterruptedException e) {
            // Treated as not connected.
        }

        return false;
    }

    private boolean hasLoggedInUser() {
        Logger.log("User is-logged-in check");

        Cursor cursor = null;

        try {
            // A cursor with no rows, or a zero _count, means no stored OAuth token and so no
            // logged-in user.
            cursor = getContentResolver()
                    .query(OauthsTable.getContentUri(this), new String[] {
                            "_count"
                    }, null, null, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                final int count = cursor.getInt(cursor
                        .getColumnIndexOrThrow("_count"));

                if (count != 0) {
                    return true;
                }
            }

            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The keys are checked in priority order: uuid, then permissions request, then invite, then
     * the default. The activity class name comes from a string resource.
     */
    private Intent buildIntent(final Bundle refBundle) {
        final Intent intent = new Intent();

        final int activityNameId;
        if (refBundle.containsKey("uuid")) {
            activityNameId = StringIds.levelup_activity_push_receipt;
            intent.putExtra("com.meldelia.levelup.push.intent.extra.NOTIFICATION_ORDER_UUID",
                    refBundle.getString("uuid"));
        } else if (refBundle.containsKey("permissions_request_id")) {
            activityNameId = StringIds.levelup_activity_push_permissions_request;
        } else if (isInvite(refBundle)) {
            activityNameId = StringIds.levelup_activity_push_refer_a_friend;
        } else {
            activityNameId = StringIds.levelup_activity_push_default;
        }

        intent.setComponent(new ComponentName(this, getString(activityNameId)));

        // Reuses an existing instance of the activity in the task instead of stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }
}
