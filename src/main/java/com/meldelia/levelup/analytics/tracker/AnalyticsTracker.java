package com.meldelia.levelup.analytics.tracker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.meldelia.levelup.core.util.FormatUtils;

/**
 * Records the app's analytics events (category, action, optional label and value, as Google
 * Analytics events have them). The events stay in this process: each one is written to the system
 * log under the tag {@link #TAG}.
 */
public final class AnalyticsTracker {

    /**
     * Log tag of the recorded events.
     */
    public static final String TAG = "LevelUpAnalytics";

    /**
     * Records an event.
     *
     * @param context the context the event happened in.
     * @param category the category of the event.
     * @param action the action of the event.
     * @param label the label of the event, or null.
     * @param value the value of the event, or null.
     */
    public static void trackEvent(@NonNull final Context context, @NonNull final String category,
            @NonNull final String action, @Nullable final String label,
            @Nullable final Long value) {
        // Every event is logged at info level under TAG, with the package name first, so that
        // events of several apps using this tracker can be told apart in one log.
        Log.i(TAG, FormatUtils.format("%s: category=%s, action=%s, label=%s, value=%s",
                context.getPackageName(), category, action, label, value));
    }

    /**
     * Only static access is allowed.
     */
    private AnalyticsTracker() {
        // Throws so that even a reflective call cannot create an instance.
        throw new UnsupportedOperationException();
    }
}
