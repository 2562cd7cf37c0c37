package com.meldelia.levelup.deeplinkauth.util;

/**
 * Tells whether ProGuard processed the deep-link-auth library. ProGuard renames this class when
 * it obfuscates the library, so the name the class has at run time differs from its name in the
 * source.
 */
public final class DeepLinkAuthProguardCheck {

    /**
     * The name of this class in the source.
     */
    private static final String SOURCE_NAME =
            "com.meldelia.levelup.deeplinkauth.util.DeepLinkAuthProguardCheck";

    /**
     * True if ProGuard renamed this class, i.e. the deep-link-auth library was ProGuarded.
     */
    public static final boolean isProguarded =
            !SOURCE_NAME.equals(DeepLinkAuthProguardCheck.class.getName());

    /**
     * Only static access is allowed.
     */
    private DeepLinkAuthProguardCheck() {
        // SOURCE_NAME must follow any move or rename of this class, or isProguarded reads true
        // without ProGuard having run.
        throw new UnsupportedOperationException();
    }
}
