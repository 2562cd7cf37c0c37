package com.meldelia.levelup.ui.util;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.View;

import com.meldelia.levelup.core.util.Errors;

/**
 * Looks up views with the type the caller expects.
 */
public final class ViewFinder {

    /**
     * @param root the view to search.
     * @param id the id of the view to find.
     * @param <T> the type of the view; the caller knows it from its layout.
     * @return the view with {@code id} in {@code root}, or null if there is none.
     * @throws ClassCastException if the view is not a {@code T}.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(@NonNull final View root, @IdRes final int id) {
        // The cast is unchecked because of erasure. A wrong T throws ClassCastException at the
        // caller's assignment, not on this line.
        return (T) root.findViewById(id);
    }

    /**
     * Only static access is allowed.
     */
    private ViewFinder() {
        throw Errors.unsupported(getClass());
    }
}
