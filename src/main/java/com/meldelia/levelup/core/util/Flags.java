package com.meldelia.levelup.core.util;

/**
 * Switches of the library's optional behaviour.
 */
public final class Flags {

    /**
     * Whether changes of the user's choices (such as the tip) are reported to analytics. On in
     * this build, which configures a Google Analytics tracking id.
     */
    public static final boolean analyticsEnabled = true;

    /**
     * Only static access is allowed.
     */
    private Flags() {
        // The constructor is private; the throw also stops reflection from creating one.
        throw Errors.unsupported(getClass());
    }
}
