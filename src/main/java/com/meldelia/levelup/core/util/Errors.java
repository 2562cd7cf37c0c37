package com.meldelia.levelup.core.util;

import android.support.annotation.NonNull;

/**
 * Factory for exceptions thrown by the library.
 */
public final class Errors {

    /**
     * @param type a class that only allows static access.
     * @return the exception to throw when {@code type} is instantiated.
     */
    @NonNull
    public static UnsupportedOperationException unsupported(@NonNull final Class<?> type) {
        // The message names the class in full, e.g. com.meldelia.levelup.core.util.Errors cannot
        // be instantiated.
        return new UnsupportedOperationException(
                FormatUtils.format("%s cannot be instantiated", type.getName()));
    }

    /**
     * Only static access is allowed.
     */
    private Errors() {
        throw unsupported(getClass());
    }
}
