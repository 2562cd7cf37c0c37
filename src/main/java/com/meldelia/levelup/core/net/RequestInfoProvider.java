package com.meldelia.levelup.core.net;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * The next-page cache ({@link ContextCacheRetriever}) under the name its callers use.
 */
public final class RequestInfoProvider extends ContextCacheRetriever {

    /**
     * @param context any context of the application.
     */
    public RequestInfoProvider(@NonNull final Context context) {
        super(context);
    }
}
