package com.meldelia.levelup.ui.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meldelia.levelup.core.util.Errors;

/**
 * Picks texts from a chain of fallbacks.
 */
public final class ResourceStrings {

    /**
     * @param context the context to read the strings from.
     * @param fallbackResIds string resources, in the order they are tried.
     * @param text the preferred text, e.g. one the server sent; may be null or empty.
     * @return {@code text} if it is not empty, else the first of the strings that is not empty
     *         (or the last string if all are empty).
     */
    @NonNull
    public static String getString(@NonNull final Context context,
            @NonNull final int[] fallbackResIds, @Nullable final String text) {
        // A non-empty text wins without reading any resource.
        if (!TextUtils.isEmpty(text)) {
            return text;
        }

        String result = ""; //$NON-NLS-1$
        for (final int resId : fallbackResIds) {
            result = context.getString(resId);
            // The loop stops at the first non-empty string. If all are empty, the last one read is
            // returned.
            if (!TextUtils.isEmpty(result)) {
                break;
            }
        }

        return result;
    }

    /**
     * Only static access is allowed.
     */
    private ResourceStrings() {
        throw Errors.unsupported(getClass());
    }
}
