package com.meldelia.levelup.ui.callback;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.ui.fragment.LevelUpResponseException;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wraps the callback of one page of a paged request. Parsing and results are passed on to the
 * wrapped callback; in between, the URI of the next page is read from the {@code Link} header of
 * the response ({@code <uri>; rel="next"}) into {@link #nextPageUri}, and then
 * {@link #onResponseHandled(FragmentActivity)} is called.
 *
 * @param <T> the type of {@link Parcelable} parsed from each page.
 */
public abstract class PagingLevelUpWorkerWrapperCallback<T extends Parcelable>
        extends AbstractParcelableLevelUpWorkerCallback<T> {

    /**
     * Finds the URI of the link whose relation is {@code next} in a {@code Link} header.
     */
    private static final Pattern NEXT_LINK_PATTERN =
            Pattern.compile("<([^>]*)>\\s*;\\s*rel=\"?next\"?");

    /**
     * The URI of the next page, or {@code null} if the last response named none.
     */
    @Nullable
    public Uri nextPageUri;

    /**
     * False once a page was received that names no next page; true before that, and after a
     * failed page, since more pages may then still exist.
     */
    public boolean hasMore = true;

    /**
     * The callback of each page.
     */
    @NonNull
    private final LevelUpWorkerCallback<T> callback;

    /**
     * Constructor.
     *
     * @param callback the callback of each page.
     */
    public PagingLevelUpWorkerWrapperCallback(@NonNull final LevelUpWorkerCallback<T> callback) {
        super();
        this.callback = callback;
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public PagingLevelUpWorkerWrapperCallback(@NonNull final Parcel in) {
        super(in);
        // Read in the same order writeToParcel writes them: wrapped callback, next page URI, then
        // the flag.
        callback = in.readParcelable(PagingLevelUpWorkerWrapperCallback.class.getClassLoader());
        nextPageUri = in.readParcelable(Uri.class.getClassLoader());
        // Stored as one byte, 1 for true and 0 for false.
        hasMore = 1 == in.readByte();
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // Same order as the Parcel constructor reads them.
        dest.writeParcelable(callback, flags);
        dest.writeParcelable(nextPageUri, flags);
        dest.writeByte((byte) (hasMore ? 1 : 0));
    }

    @Nullable
    @Override
    public final T parseInBackground(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws LevelUpResponseException {
        // Parsing is left entirely to the wrapped callback; it is final so subclasses cannot
        // bypass it.
        return callback.parseInBackground(context, response);
    }

    @Override
    public final void onResult(@NonNull final FragmentActivity activity,
            @NonNull final LevelUpResponse response, @Nullable final T result,
            final boolean isCached) {
        // The paging state is updated before the wrapped callback and onResponseHandled run, so
        // both see this page's values.
        if (response.status.isSuccessful()) {
            nextPageUri = getNextPageUri(response);
            // A successful page with no next link ends the paging.
            hasMore = null != nextPageUri;
        } else {
            // A failed page gives no next URI but keeps hasMore true, since later pages may still
            // exist.
            nextPageUri = null;
            hasMore = true;
        }

        callback.onResult(activity, response, result, isCached);
        // Runs after the wrapped callback's onResult, never before.
        onResponseHandled(activity);
    }

    /**
     * Called after the wrapped callback has handled a page, with {@link #nextPageUri} and
     * {@link #hasMore} updated from it. Does nothing by default.
     *
     * @param activity the activity hosting the worker.
     */
    public void onResponseHandled(@NonNull final FragmentActivity activity) {
        // no-op.
    }

    @Override
    public final void onRequestStarted(@NonNull final FragmentActivity activity) {
        callback.onRequestStarted(activity);
    }

    @Override
    public final void onRequestFinished(@NonNull final FragmentActivity activity) {
        callback.onRequestFinished(activity);
    }

    /**
     * @param response a response.
     * @return the URI of the {@code next} link in the {@code Link} header of {@code response}, or
     *         {@code null} if it has none.
     */
    @Nullable
    private static Uri getNextPageUri(@NonNull final LevelUpResponse response) {
        final Map<String, List<String>> headers = response.headers;

        // Headers can be null; that is treated as having no next page.
        if (null != headers) {
            for (final Map.Entry<String, List<String>> header : headers.entrySet()) {
                // Header names are case-insensitive; the status line has a null name.
                if ("Link".equalsIgnoreCase(header.getKey()) && null != header.getValue()) {
                    for (final String value : header.getValue()) {
                        final Matcher matcher = NEXT_LINK_PATTERN.matcher(value);
                        if (matcher.find()) {
                            // Group 1 is the text between the angle brackets, unresolved, so a
                            // relative URI stays relative.
                            return Uri.parse(matcher.group(1));
                        }
                    }
                }
            }
        }

        return null;
    }
}
