package com.meldelia.levelup.core.util;

/**
 * Tells whether ProGuard processed the core library. ProGuard renames this class when it
 * obfuscates the library, so the name the class has at run time differs from its name in the
 * source.
 */
public final class ProguardCheck {

    /**
     * The name of this class in the source.
     */
    private static final String SOURCE_NAME = "com.meldelia.levelup.core.util.ProguardCheck";

    /**
     * True if ProGuard renamed this class, i.e. the core library was ProGuarded.
     */
    public static final boolean isProguarded = !SOURCE_NAME.equals(ProguardCheck.class.getName());

    /**
     * Only static access is allowed.
     */
    private ProguardCheck() {
        // SOURCE_NAME must follow any move or rename of this class, or isProguarded reads true
        // without ProGuard having run.
        throw Errors.unsupported(getClass());
    }
}
