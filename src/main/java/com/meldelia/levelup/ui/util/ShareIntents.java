package com.meldelia.levelup.ui.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.util.Errors;

/**
 * Starts the sharing of texts by e-mail, Twitter or a given app.
 */
public final class ShareIntents {

    /**
     * Twitter's web intent for composing a tweet.
     */
    private static final String TWITTER_TWEET_URL =
            "https://twitter.com/intent/tweet"; //$NON-NLS-1$

    /**
     * @param context the context to query the package manager with.
     * @param activityName the class name of the activity that should handle {@code intent}.
     * @param intent the intent to handle.
     * @return {@code intent} aimed at that activity, or null if no installed app has an activity
     *         of that name handling {@code intent}.
     */
    @Nullable
    public static Intent resolveIntent(@NonNull final Context context,
            @NonNull final String activityName, @NonNull final Intent intent) {
        // With flags 0 every matching activity is listed, not only defaults. The first with a
        // matching class name wins, whatever its package.
        for (final ResolveInfo info : context.getPackageManager().queryIntentActivities(intent,
                0)) {
            final ActivityInfo activityInfo = info.activityInfo;
            if (activityName.equals(activityInfo.name)) {
                // setComponent changes and returns the given intent itself, so the caller's intent
                // is now aimed at the found activity.
                return intent.setComponent(
                        new ComponentName(activityInfo.packageName, activityInfo.name));
            }
        }

        return null;
    }

    /**
     * Lets the user pick an e-mail app to send a message with.
     *
     * @param context the context to start the chooser from.
     * @param subject the subject of the e-mail.
     * @param body the text of the e-mail.
     */
    public static void startEmailShare(@NonNull final Context context,
            @NonNull final String subject, @NonNull final String body) {
        // The message/rfc822 type limits the chooser to apps that handle e-mail.
        final Intent intent = new Intent(Intent.ACTION_SEND).setType("message/rfc822") //$NON-NLS-1$
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, body);
        // A chooser is always shown, so the user picks an app each time even if a default is set.
        context.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Opens Twitter's page for writing a tweet with the given message and link.
     *
     * @param context the context to start the browser or Twitter app from.
     * @param url the link to add to the tweet, or null for none.
     * @param message the text of the tweet.
     */
    public static void startTwitterShare(@NonNull final Context context,
            @Nullable final String url, @NonNull final String message) {
        final Uri.Builder builder = Uri.parse(TWITTER_TWEET_URL).buildUpon()
                .appendQueryParameter("text", message); //$NON-NLS-1$
        // appendQueryParameter encodes the values, so the message and link may contain spaces, &
        // or #.
        if (null != url) {
            builder.appendQueryParameter("url", url); //$NON-NLS-1$
        }

        // The web URL opens in a browser or in any app that handles it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));
    }

    /**
     * Only static access is allowed.
     */
    private ShareIntents() {
        throw Errors.unsupported(getClass());
    }
}
