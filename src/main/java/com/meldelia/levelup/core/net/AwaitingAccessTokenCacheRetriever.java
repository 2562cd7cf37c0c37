package com.meldelia.levelup.core.net;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * {@link AccessTokenCacheRetriever} for requests that may be sent while the login that stores the
 * token is still being saved: it waits for the token to appear in the cache, for at most
 * {@link #MAX_WAIT_MILLIS} milliseconds.
 */
public final class AwaitingAccessTokenCacheRetriever extends AccessTokenCacheRetriever {

    /**
     * Creator for Parcelable implementation.
     */
    public static final Parcelable.Creator<AwaitingAccessTokenCacheRetriever> CREATOR =
            new Parcelable.Creator<AwaitingAccessTokenCacheRetriever>() {

                @Override
                public AwaitingAccessTokenCacheRetriever createFromParcel(final Parcel source) {
                    // The retriever has no state, so a fresh instance is equivalent.
                    return new AwaitingAccessTokenCacheRetriever();
                }

                @Override
                public AwaitingAccessTokenCacheRetriever[] newArray(final int size) {
                    return new AwaitingAccessTokenCacheRetriever[size];
                }
            };

    /**
     * The longest time to wait for the token.
     */
    private static final long MAX_WAIT_MILLIS = 10000L;

    /**
     * Nanoseconds per millisecond.
     */
    private static final long NANOS_PER_MILLI = 1000000L;

    /**
     * The time between two looks at the cache.
     */
    private static final long POLL_INTERVAL_MILLIS = 100L;

    /**
     * Constructor.
     */
    public AwaitingAccessTokenCacheRetriever() {
        super();
    }

    /**
     * Blocks the calling (background) thread until the token is cached or the wait is over.
     *
     * @param context the application context.
     * @return the access token, or null if none was cached in time.
     */
    @Nullable
    @Override
    public String getAccessToken(@NonNull final Context context) {
        // System.nanoTime keeps running on a background thread even where the system clock of
        // the main looper is driven by hand (tests).
        final long deadline = System.nanoTime() + MAX_WAIT_MILLIS * NANOS_PER_MILLI;
        // Looks once before waiting, so a token already cached returns without sleeping.
        String token = super.getAccessToken(context);

        // Compares the difference rather than the raw values, so nanoTime wrapping past
        // Long.MAX_VALUE cannot end the wait early or late. At 100 ms per poll this makes about
        // 100 further lookups within 10 seconds.
        while (null == token && System.nanoTime() - deadline < 0) {
            try {
                Thread.sleep(POLL_INTERVAL_MILLIS);
            } catch (final InterruptedException e) {
                // Restores the interrupt flag for the caller and stops waiting, returning null.
                Thread.currentThread().interrupt();
                break;
            }
            token = super.getAccessToken(context);
        }

        return token;
    }
}
