package com.meldelia.levelup.core.util;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Screen density helpers.
 */
public final class DensityUtils {

    /**
     * @param context the context whose display is described.
     * @return the logical density of the display as a string, e.g. {@code "2.0"}, for requests of
     *         images scaled to the screen.
     */
    @NonNull
    public static String getDensityString(@NonNull final Context context) {
        // Float.toString ignores the device locale, so the separator is always a dot, e.g. 1.5
        // gives "1.5".
        return Float.toString(context.getResources().getDisplayMetrics().density);
    }

    /**
     * Only static access is allowed.
     */
    private DensityUtils() {
        throw Errors.unsupported(getClass());
    }
}
