package com.meldelia.levelup.ui.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.meldelia.levelup.core.util.Errors;

/**
 * Creates explicit intents for the app's screens. The screens are named by string resources
 * (e.g. {@code levelup_activity_code_screen}) that hold the fully-qualified class name of the
 * activity, so an app can replace a screen by changing the string.
 */
public final class IntentFactory {

    /**
     * @param context the context of the caller; its package hosts the activity.
     * @param activityNameResId the string resource holding the activity's fully-qualified class
     *        name.
     * @return an explicit intent for the activity.
     */
    @NonNull
    public static Intent createIntent(@NonNull final Context context,
            @StringRes final int activityNameResId) {
        // The class name is read from resources at run time, so a wrong name shows up only when
        // the intent is started, not here.
        return createFromClassName(context, context.getString(activityNameResId));
    }

    /**
     * @param context the context of the caller; its package hosts the activity.
     * @param activityName the activity's fully-qualified class name.
     * @return an explicit intent for the activity.
     */
    @NonNull
    public static Intent createFromClassName(@NonNull final Context context,
            @NonNull final String activityName) {
        // The component pairs the caller's package with the class name, so the activity must be
        // declared under that package.
        return new Intent().setComponent(new ComponentName(context, activityName));
    }

    /**
     * Only static access is allowed.
     */
    private IntentFactory() {
        throw Errors.unsupported(getClass());
    }
}
