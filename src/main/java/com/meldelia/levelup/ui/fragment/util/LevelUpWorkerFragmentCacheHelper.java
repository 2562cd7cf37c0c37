package com.meldelia.levelup.ui.fragment.util;

import android.net.Uri;
import android.support.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The cached content of a {@link com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment}: the rows
 * under {@link #contentUri} that match {@link #selection} are what the request refreshes.
 */
public final class LevelUpWorkerFragmentCacheHelper {

    /**
     * The content URI the request refreshes, or {@code null} if it has none.
     */
    @Nullable
    public final Uri contentUri;

    /**
     * The selection of the refreshed rows, or {@code null} for all rows under
     * {@link #contentUri}.
     */
    @Nullable
    public final String selection;

    /**
     * The arguments of {@link #selection}, or {@code null}.
     */
    @Nullable
    public final String[] selectionArgs;

    /**
     * Set on the worker thread, before the request runs, to whether matching rows exist; read on
     * the main thread when the result is delivered.
     */
    public final AtomicBoolean isCached = new AtomicBoolean(false);

    /**
     * Constructor.
     *
     * @param contentUri the content URI the request refreshes, or {@code null}.
     * @param selection the selection of the refreshed rows, or {@code null}.
     * @param selectionArgs the arguments of {@code selection}, or {@code null}.
     */
    public LevelUpWorkerFragmentCacheHelper(@Nullable final Uri contentUri,
            @Nullable final String selection, @Nullable final String[] selectionArgs) {
        // The fields are set once here. isCached is the only state that changes, and because it is
        // atomic, the worker thread's write is seen by the main thread's read.
        this.contentUri = contentUri;
        this.selection = selection;
        // The array is kept as given, not copied, so a caller that changes it afterwards changes
        // the selection the cache check uses.
        this.selectionArgs = selectionArgs;
    }
}
