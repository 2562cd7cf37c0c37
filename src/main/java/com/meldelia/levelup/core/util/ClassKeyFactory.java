package com.meldelia.levelup.core.util;

import android.support.annotation.NonNull;

/**
 * Builds keys for intent extras, fragment arguments and saved instance state. The keys are
 * scoped to a class, so they cannot clash with the keys of other classes.
 */
public final class ClassKeyFactory {

    /**
     * @param type the class that owns the key.
     * @param name the name of the value, usually the field it is read into.
     * @return the key for an intent extra or a fragment argument, e.g.
     *         {@code com.example.FooActivity.location}.
     */
    @NonNull
    public static String getKey(@NonNull final Class<?> type, @NonNull final String name) {
        // getName writes nested classes with a dollar sign, e.g. com.example.Outer$Inner.location;
        // renaming or moving the class changes every key.
        return FormatUtils.format("%s.%s", type.getName(), name);
    }

    /**
     * @param type the class that owns the key.
     * @param name the name of the value, usually the field it is read into.
     * @return the key for a value in the saved instance state, e.g.
     *         {@code com.example.FooFragment.state.mRequest}. It differs from the
     *         {@link #getKey(Class, String)} key of the same name.
     */
    @NonNull
    public static String getStateKey(@NonNull final Class<?> type, @NonNull final String name) {
        // The .state. segment keeps state keys apart from argument keys: getKey(Foo.class, "x")
        // and getStateKey(Foo.class, "x") never collide.
        return FormatUtils.format("%s.state.%s", type.getName(), name);
    }

    /**
     * Only static access is allowed.
     */
    private ClassKeyFactory() {
        throw Errors.unsupported(getClass());
    }
}
