/*
 * Stand-in for Google Play services' availability check (a device service that cannot be had
 * here). Play services counts as available when its package, com.google.android.gms, is installed
 * on the device; a test installs it through Robolectric's package manager.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Availability of Google Play services on this device.
 */
public final class GooglePlayServicesUtil {

    /** The package of Google Play services. */
    public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

    private GooglePlayServicesUtil() {
        throw new UnsupportedOperationException();
    }

    /**
     * @param context the context to use.
     * @return {@link ConnectionResult#SUCCESS} when Play services is installed, else
     *         {@link ConnectionResult#SERVICE_MISSING}.
     */
    public static int isGooglePlayServicesAvailable(final Context context) {
        try {
            // Only whether the package is present counts here; the real check also returns other
            // codes, such as when the version is out of date.
            context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (final PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    /**
     * @param context the context to use.
     * @return the plain-text open source licence notice of Google Play services, or null when
     *         Play services is not installed.
     */
    public static String getOpenSourceSoftwareLicenseInfo(final Context context) {
        if (ConnectionResult.SUCCESS != isGooglePlayServicesAvailable(context)) {
            return null;
        }
        return "Google Play services includes open source software. Its licences are listed in "
                + "the Google Play services app on this device.";
    }
}
