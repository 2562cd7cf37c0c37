package com.meldelia.levelup.core.storage.provider;

import android.content.UriMatcher;

/**
 * Holds a {@link UriMatcher}.
 */
public final class UriMatcherWrapper {

    /**
     * {@link UriMatcher} to wrap.
     */
    /* package */ final UriMatcher matcher;

    /**
     * The matcher is kept as it is and exposed only within the package.
     */
    public UriMatcherWrapper(final UriMatcher uriMatcher) {
        matcher = uriMatcher;
    }

}
