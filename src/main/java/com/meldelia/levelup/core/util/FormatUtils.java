package com.meldelia.levelup.core.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Locale;

/**
 * Static helpers used throughout the library: the null guard for values that must be present,
 * locale-independent formatting and tags derived from classes.
 */
public final class FormatUtils {

    /**
     * Returns {@code object}, which must not be null.
     *
     * @param object the value to check.
     * @param <T> the type of the value.
     * @return {@code object}.
     * @throws NullPointerException if {@code object} is null.
     */
    @NonNull
    public static <T> T checkNotNull(@Nullable final T object) {
        if (null == object) {
            // Thrown here, so a missing value fails at the check rather than later where it is
            // used.
            throw new NullPointerException("Unexpected null value");
        }

        return object;
    }

    /**
     * Formats a string in {@link Locale#US}, so that numbers in request paths, SQL selections and
     * messages do not depend on the device's locale.
     *
     * @param format the format string, see {@link String#format(Locale, String, Object...)}.
     * @param args the format arguments.
     * @return the formatted string.
     */
    @NonNull
    public static String format(@NonNull final String format, @Nullable final Object... args) {
        // With the default locale, %d could give non-ASCII digits and %f a comma, e.g. 1.5 as 1,5.
        return String.format(Locale.US, format, args);
    }

    /**
     * @param type the class to tag.
     * @return a tag for {@code type} (its fully qualified name), e.g. for fragments and worker
     *         callbacks.
     */
    @NonNull
    public static String tagFor(@NonNull final Class<?> type) {
        // Renaming or moving the class changes the tag, so anything stored or looked up under the
        // old tag is not found.
        return type.getName();
    }

    /**
     * Only static access is allowed.
     */
    private FormatUtils() {
        throw Errors.unsupported(getClass());
    }
}
