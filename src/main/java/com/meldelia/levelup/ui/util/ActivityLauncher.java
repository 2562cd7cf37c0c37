package com.meldelia.levelup.ui.util;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.util.Errors;

/**
 * Starts the screens that deep links lead to.
 */
public final class ActivityLauncher {

    /**
     * Starts the activity {@code intent} names.
     *
     * @param context the context to start it from.
     * @param intent the intent of the activity.
     */
    public static void start(@NonNull final Context context, @NonNull final Intent intent) {
        // When the context is not an activity, the caller must set FLAG_ACTIVITY_NEW_TASK on the
        // intent.
        context.startActivity(intent);
    }

    /**
     * Only static access is allowed.
     */
    private ActivityLauncher() {
        // Throwing here stops even a reflective call from making an instance.
        throw Errors.unsupported(getClass());
    }
}
