package com.meldelia.levelup.ui.util;

import com.meldelia.levelup.core.util.Errors;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out ids that are unique within the process, for loaders and activity request codes.
 */
public final class IdGenerator {

    /**
     * The last id handed out.
     */
    private static final AtomicInteger LAST_ID = new AtomicInteger();

    /**
     * @return a new id: 1, 2, 3, and so on. The ids stay small, so they also fit the 16 bits a
     *         request code of a support-library fragment may use.
     */
    public static int nextId() {
        // incrementAndGet is atomic, so threads calling at once never get the same id. The first
        // id is 1, never 0.
        return LAST_ID.incrementAndGet();
    }

    /**
     * Only static access is allowed.
     */
    private IdGenerator() {
        throw Errors.unsupported(getClass());
    }
}
