package com.meldelia.levelup.ui.cursor;

import android.content.Context;
import android.net.Uri;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.request.factory.RequestFactory;

/**
 * A loader that builds the next {@link AbstractRequest} from a {@link RequestFactory}.
 */
public final class RequestLoader extends android.support.v4.content.AsyncTaskLoader<AbstractRequest> {

    /**
     * The {@link RequestFactory} to process the next request.
     */
    private final RequestFactory mRequestFactory;

    /**
     * Holds the last delivered request so it can be handed out again when the loader restarts.
     */
    private AbstractRequest mToSubmitOnStart;

    /**
     * Initializes a new {@link RequestLoader}.
     *
     * @param context this application's {@link Context}.
     * @param requestFactory that will deliver the requests.
     */
    public RequestLoader(final Context context, final RequestFactory requestFactory) {
        super(context);
        mRequestFactory = requestFactory;
    }

    @Override
    public final void deliverResult(final AbstractRequest result) {
        // Routed through deliverRequest so the request is remembered for the next start.
        deliverRequest(result);
    }

    @Override
    public final AbstractRequest loadInBackground() {
        final RequestFactory requestFactory = mRequestFactory;
        // A stored next-page URI means paging continues; with none, the first page is requested.
        final Uri nextUri = requestFactory.nextPageCache.getUri(requestFactory.cacheKey);
        AbstractRequest request;

        if (null == nextUri) {
            request = requestFactory.newRequest();
        } else {
            request = requestFactory.newRequestForPage(nextUri);

            // Fall back to a fresh request if none could be built for the page.
            if (null == request) {
                request = requestFactory.newRequest();
            }
        }

        return request;
    }

    @Override
    protected final void onStartLoading() {
        // Redelivers the cached request at once so callers get a result without waiting for a new
        // build.
        if (null != mToSubmitOnStart) {
            deliverRequest(mToSubmitOnStart);
        }

        // A new build is started when nothing is cached or when takeContentChanged() reports a
        // pending change.
        if (takeContentChanged() || null == mToSubmitOnStart) {
            forceLoad();
        }
    }

    @Override
    protected final void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected final void onReset() {
        super.onReset();

        // Clearing after the superclass reset means a restarted loader builds anew instead of
        // redelivering a stale request.
        mToSubmitOnStart = null;
    }

    /**
     * Delivers a request and saves it as the last delivered request.
     *
     * @param request to deliver.
     */
    private void deliverRequest(final AbstractRequest request) {
        // Cached before delivery so the value is in place even if delivery triggers a restart.
        mToSubmitOnStart = request;
        super.deliverResult(request);
    }

}
