package com.meldelia.levelup.core.net.request.factory;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.ContextCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;

/**
 * Builds the requests for a paged list: {@link #newRequest()} for the first page and
 * {@link #newRequestForPage(Uri)} for a following page. The server names the next page of a
 * list in the {@code Link} header of each page ({@code Link: <absolute URL>; rel="next"}); the
 * next page URI is kept in {@link #nextPageCache} under {@link #cacheKey}, so that loading
 * resumes where it stopped.
 */
public abstract class RequestFactory {

    /**
     * The context the requests are built with.
     */
    @NonNull
    public final Context mContext;

    /**
     * The source of the access token, or null for requests sent without one.
     */
    @Nullable
    public final AccessTokenRetriever mAccessTokenRetriever;

    /**
     * The cache of next page URIs, or null for factories of requests that are not paged.
     */
    @Nullable
    public final ContextCacheRetriever nextPageCache;

    /**
     * The key of the list in {@link #nextPageCache}, or null for factories of requests that are
     * not paged.
     */
    @Nullable
    public final String cacheKey;

    /**
     * A factory of requests that are not paged.
     *
     * @param context the context the requests are built with.
     * @param accessTokenRetriever the source of the access token, or null to send none.
     */
    protected RequestFactory(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        // With no cache and no key, setNextPageUri does nothing for these factories.
        this(context, accessTokenRetriever, null, null);
    }

    /**
     * @param context the context the requests are built with.
     * @param accessTokenRetriever the source of the access token, or null to send none.
     * @param nextPageCache the cache of next page URIs.
     * @param cacheKey the key of the list in {@code nextPageCache}.
     */
    protected RequestFactory(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever,
            @Nullable final ContextCacheRetriever nextPageCache, @Nullable final String cacheKey) {
        mContext = context;
        mAccessTokenRetriever = accessTokenRetriever;
        this.nextPageCache = nextPageCache;
        this.cacheKey = cacheKey;
    }

    /**
     * @return the request for the first page.
     */
    @NonNull
    public abstract AbstractRequest newRequest();

    /**
     * @param pageUri the absolute URI of a page, as named by the server.
     * @return the request for that page ({@code GET <pageUri>}).
     */
    @NonNull
    public AbstractRequest newRequestForPage(@NonNull final Uri pageUri) {
        // The URI is sent as given, without the version and path the first page is built from,
        // because the server names each following page by its absolute URL. No context is needed
        // to build it.
        return new LevelUpRequest(HttpMethod.GET, pageUri, null, mAccessTokenRetriever);
    }

    /**
     * Stores the URI of the page to load next.
     *
     * @param nextPageUri the URI of the next page, or null once the last page was loaded.
     */
    public final void setNextPageUri(@Nullable final Uri nextPageUri) {
        // A factory built without a cache or a key ignores the call, and nothing is stored for it.
        // A null URI is passed on as well; per the parameter doc, that is what happens after the
        // last page.
        if (null != nextPageCache && null != cacheKey) {
            nextPageCache.putUri(cacheKey, nextPageUri);
        }
    }
}
