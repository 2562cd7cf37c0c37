package com.meldelia.levelup.core.util;

/**
 * Flags describing the build of the app.
 */
public final class BuildFlags {

    /**
     * Whether the app is debuggable ({@code android:debuggable} in the manifest). Set by
     * {@link CoreInitializer#initialize(android.content.Context)} when the app starts.
     */
    public static boolean isDebuggable;

    /**
     * Only static access is allowed.
     */
    private BuildFlags() {
        // Only reflection can call this private constructor; the throw stops it making an
        // instance.
        throw Errors.unsupported(getClass());
    }
}
