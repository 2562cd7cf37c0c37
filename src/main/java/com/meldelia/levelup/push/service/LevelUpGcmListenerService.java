package com.meldelia.levelup.push.service;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ba;
import android.support.v4.app.be;
import android.support.v4.app.bf;
import android.support.v4.app.dc;
import android.support.v7.a.aw;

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
public final class LevelUpGcmListenerService extends com.google.android.gms.gcm.a_2 {

    /**
     * Factory to create the notification sender. A new factory is used when this is not set.
     */
    volatile static NotificationSenderFactory sSenderFactory;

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
    public final void a(final Bundle refBundle) {
        final boolean containsOrderOrPermissionsRequestKey =
                refBundle.containsKey("uuid")
                        || isInvite(refBundle)
                        || refBundle.containsKey("permissions_request_id");

        if (containsOrderOrPermissionsRequestKey && hasLoggedInUser() && isConnected()) {
            startActivity(buildIntent(refBundle));
        } else if (PreferenceUtil.getBoolean(this,
                "com.meldelia.levelup.push.storage.preference.boolean_notifications_toggle")) {

            // Without a message there is nothing to show, so the push is dropped.
            final String message = refBundle.getString("message");

            if (message == null) {
                // Unused argument array.
                (new Object[1])[0] = refBundle;
                return;
            }

            // A factory set on the static field replaces the default, and it is read once into a
            // local because the field is volatile.
            NotificationSenderFactory senderFactory = sSenderFactory;

            if (senderFactory == null) {
                senderFactory = new NotificationSenderFactory();
            }

            final NotificationSender sender = senderFactory.createSender(this);

            final bf notificationBuilder = new aw(this);
            notificationBuilder.B.icon = DrawableIds.levelup_ic_stat_notify;
            final bf textBuilder =
                    notificationBuilder.a(getString(StringIds.app_name)).b(message);

            // Dismiss when clicked.
            textBuilder.B.flags |= Notification.FLAG_AUTO_CANCEL;
            // Timestamp of now.
            textBuilder.B.when = System.currentTimeMillis();
            // Default noise, lights, vibration.
            textBuilder.B.defaults = Notification.DEFAULT_ALL;
            // Show lights.
            textBuilder.B.flags |= Notification.FLAG_SHOW_LIGHTS;
            // Expanded text style.
            textBuilder.a(new be().a(message)).c(message);

            // Build an intent
            final Intent intent = buildIntent(refBundle);
            // Keeps the most recent intent so it can be read back after the notification is
            // posted.
            mLastIntent = intent;

            // Pending Intent
            final dc taskStack = dc.a(this).b(intent);
            // The stack must contain at least the target intent.
            if (taskStack.b.isEmpty()) {
                throw new IllegalStateException(
                        "No intents added to TaskStackBuilder; cannot getPendingIntent");
            }
            final Intent[] intents = taskStack.b.toArray(new Intent[taskStack.b.size()]);
            // The root intent starts a fresh task above home, so opening the notification clears
            // whatever task was there.
            intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            notificationBuilder.d = dc.a.a(taskStack.c, intents);

            sender.send(
                    ba.a().a(notificationBuilder,
                            notificationBuilder.a()));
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
