package com.meldelia.levelup.core.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Checks of the values a method relies on.
 */
public final class Preconditions {

    /**
     * Checks that a value is present.
     *
     * @param object the value to check.
     * @param name the name of the value, used in the exception message.
     * @throws NullPointerException if {@code object} is null.
     */
    public static void checkNotNull(@Nullable final Object object, @NonNull final String name) {
        if (null == object) {
            // The message names the value; for example, name "tip" gives "tip must not be null".
            throw new NullPointerException(FormatUtils.format("%s must not be null", name));
        }
    }

    /**
     * Only static access is allowed.
     */
    private Preconditions() {
        throw Errors.unsupported(getClass());
    }
}
