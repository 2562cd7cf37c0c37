/*
 * Stand-in for the Crashlytics crash-reporting SDK, which cannot be had here. It reports nothing
 * anywhere: it only keeps in memory what the app hands it (start, user e-mail, user identifier).
 */
package com.crashlytics.android;

import android.content.Context;

/**
 * Crash reporting entry point, as the app calls it.
 */
public final class Crashlytics {

    private static volatile boolean started;
    private static volatile String userEmail;
    private static volatile String userIdentifier;

    private Crashlytics() {
        throw new UnsupportedOperationException();
    }

    /**
     * Starts crash reporting for the application.
     *
     * @param context the application context.
     */
    public static void start(final Context context) {
        started = context != null;
    }


    /**
     * @param email the e-mail address of the signed-in user, or null to clear it.
     */
    public static void setUserEmail(final String email) {
        userEmail = email;
    }


    /**
     * @param identifier the identifier of the signed-in user, or null to clear it.
     */
    public static void setUserIdentifier(final String identifier) {
        userIdentifier = identifier;
    }

}
