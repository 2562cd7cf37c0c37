package com.meldelia.levelup.ui.util;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.Errors;

/**
 * Reads the debugging extras a screen may be started with.
 */
public final class Extras {

    /**
     * Intent extra (String): a URI the code screen encodes instead of the payment code.
     */
    public static final String EXTRA_STRING_URI_OVERRIDE =
            ClassKeyFactory.getKey(Extras.class, "uriOverride"); //$NON-NLS-1$

    /**
     * @param activity the activity whose intent to read.
     * @return the URI the activity was asked to encode instead of its own code, or null if none.
     */
    @Nullable
    public static String getUriOverride(@NonNull final Activity activity) {
        // This is null when the intent has no String extra under this key.
        return activity.getIntent().getStringExtra(EXTRA_STRING_URI_OVERRIDE);
    }

    /**
     * Only static access is allowed.
     */
    private Extras() {
        throw Errors.unsupported(getClass());
    }
}
