package com.meldelia.levelup.ui.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.util.Errors;
import com.meldelia.levelup.ui.IntegerResourceIds;

/**
 * Settings of the app build.
 */
public final class AppPreferences {

    /**
     * @param context the context to read resources from.
     * @return the id of this white-label app on the server, from {@code integer/levelup_app_id}.
     */
    public static long getWhiteLabelAppId(@NonNull final Context context) {
        // getInteger gives an int, widened to long; a missing resource throws
        // Resources.NotFoundException.
        return context.getResources().getInteger(IntegerResourceIds.levelup_app_id);
    }

    /**
     * Only static access is allowed.
     */
    private AppPreferences() {
        throw Errors.unsupported(getClass());
    }
}
