package com.meldelia.levelup.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

/**
 * Information about installed apps.
 */
public final class AppInfoUtil {

    /**
     * Not instantiable.
     */
    private AppInfoUtil() {
        // Throws so that reflection cannot create an instance either.
        throw new UnsupportedOperationException("This class is non-instantiable");
    }

    /**
     * Returns the name an installed app shows to the user.
     *
     * @param context the context to reach the package manager with.
     * @param packageName the package name of the app.
     * @return the app's label, or {@code packageName} if no app of that name is installed.
     */
    @NonNull
    public static String getAppName(@NonNull final Context context,
            @NonNull final String packageName) {
        final PackageManager packageManager = context.getPackageManager();

        try {
            // Flags 0: only the basic application info is needed to get the label.
            final ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            return packageManager.getApplicationLabel(info).toString();
        } catch (final PackageManager.NameNotFoundException e) {
            // An app that is not installed falls back to its package name, so callers always get a
            // non-null string.
            return packageName;
        }
    }
}
