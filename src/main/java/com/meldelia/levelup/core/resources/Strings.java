package com.meldelia.levelup.core.resources;

import com.meldelia.levelup.ui.R;

/**
 * String resource IDs used by the core library.
 */
public final class Strings {

    /**
     * The authority of the app's content provider.
     */
    public static final int levelup_content_provider_authority =
            R.string.levelup_content_provider_authority;

    /**
     * Only static access is allowed.
     */
    private Strings() {
        // Throws even when the constructor is reached through reflection, so no instance can
        // exist.
        throw new UnsupportedOperationException();
    }
}
