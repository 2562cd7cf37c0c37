package com.meldelia.levelup.core.util;

/**
 * Features of the library that a build can turn off.
 */
public final class Features {

    /**
     * Whether tips can be added to payments. On in this build, whose code screen offers the tip
     * selectors.
     */
    public static final boolean tipsEnabled = true;

    /**
     * Only static access is allowed.
     */
    private Features() {
        // Private and throwing, so not even reflection yields an instance.
        throw Errors.unsupported(getClass());
    }
}
