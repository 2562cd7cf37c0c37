/*
 * Stand-in for Google Play services' ConnectionResult (a device service that cannot be had here):
 * the status codes that availability checks return.
 */
package com.google.android.gms.common;

/**
 * Status codes of Google Play services.
 */
public final class ConnectionResult {

    /** Google Play services is installed and usable. */
    public static final int SUCCESS = 0;

    /** Google Play services is not installed on the device. */
    public static final int SERVICE_MISSING = 1;

    private ConnectionResult() {
        throw new UnsupportedOperationException();
    }
}
