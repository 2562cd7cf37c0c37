package com.meldelia.levelup.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;

/**
 * One-time set-up of the core library, run when the application starts.
 */
public final class CoreInitializer {

    /**
     * Reads the build flags of the app from its manifest.
     *
     * @param context the application context.
     */
    public static void initialize(@NonNull final Context context) {
        // Until this runs the flag keeps its default false. FLAG_DEBUGGABLE is one bit of the
        // flags mask.
        BuildFlags.isDebuggable =
                0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    /**
     * Only static access is allowed.
     */
    private CoreInitializer() {
        throw Errors.unsupported(getClass());
    }
}
