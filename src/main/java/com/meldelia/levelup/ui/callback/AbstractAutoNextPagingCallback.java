package com.meldelia.levelup.ui.callback;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.request.factory.RequestFactory;

/**
 * A paging callback that builds the request for the next page and passes it to
 * {@link #onPagingRequest(FragmentActivity, AbstractRequest)}.
 *
 * @param <T> The type of entity to page on.
 */
public abstract class AbstractAutoNextPagingCallback<T extends Parcelable> extends
        PagingLevelUpWorkerWrapperCallback<T> {

    /**
     * Constructor.
     *
     * @param callback The callback wrapped by the paging wrapper.
     */
    public AbstractAutoNextPagingCallback(@NonNull final LevelUpWorkerCallback<T> callback) {
        super(callback);
    }

    /**
     * Constructor for Parcelable support.
     *
     * @param in The parcel in.
     */
    public AbstractAutoNextPagingCallback(@NonNull final Parcel in) {
        super(in);
    }

    /**
     * Creates the {@link RequestFactory} used to build the request for the next page.
     *
     * @param context Context to use.
     * @return The builder.
     */
    @NonNull
    protected abstract RequestFactory createRequestBuilder(@NonNull final Context context);

    /**
     * This is a hook for doing something with the next request. This method is
     * only called if the next page URI is not {@code null}.
     *
     * @param fragment The fragment to use.
     * @param next The next request.
     */
    protected abstract void onPagingRequest(@NonNull final FragmentActivity fragment,
            @NonNull final AbstractRequest next);

    @Override
    public final void onResponseHandled(@NonNull final FragmentActivity fragment) {
        // The superclass runs first because it updates mNextPageUri and mMorePagesPossible, which
        // are read next.
        super.onResponseHandled(fragment);

        final RequestFactory requestBuilder = createRequestBuilder(fragment);

        final Uri nextUri = nextPageUri;

        if (null != nextUri) {
            // The next-page URI is stored in the factory before the request is built, so a later
            // load can resume from that page.
            requestBuilder.setNextPageUri(nextUri);
            onPagingRequest(fragment, requestBuilder.newRequestForPage(nextUri));
        } else if (!hasMore){
            // No next page: clear the next page stored in the requestBuilder.
            requestBuilder.setNextPageUri(null);
        }
    }
}
