package com.meldelia.levelup.ui.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.util.Errors;

/**
 * Texts shown for locations.
 */
public final class LocationStrings {

    /**
     * @param location the location.
     * @param context the context the name is shown in.
     * @return the location's name, or its street address if it has no name (as the location
     *         details show it); null or empty if it has neither.
     */
    @Nullable
    public static String getDisplayName(@NonNull final Location location,
            @NonNull final Context context) {
        final String name = location.getName();
        // An empty name counts the same as a null one. The street address is returned unchecked,
        // so it may itself be null or empty.
        if (TextUtils.isEmpty(name)) {
            return location.getStreetAddress();
        }

        return name;
    }

    /**
     * Only static access is allowed.
     */
    private LocationStrings() {
        throw Errors.unsupported(getClass());
    }
}
