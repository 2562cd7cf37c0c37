/*
 * Lets an AbstractLocationListActivity build a request in a loader and hand it to
 * startWorkerRequest. The activity provides the request source through createRequestLoader, and a
 * null result is ignored.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.ui.cursor.RequestLoader;

/**
 * Passes loaded requests to
 * {@link AbstractLocationListActivity#startWorkerRequest(AbstractRequest)}.
 */
final class RequestLoaderCallbacks implements LoaderManager.LoaderCallbacks<AbstractRequest> {
    /**
     * The activity.
     */
    final AbstractLocationListActivity mActivity;

    /**
     * Constructor.
     *
     * @param activity the activity which owns the loader
     */
    RequestLoaderCallbacks(@NonNull final AbstractLocationListActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onLoadFinished(@NonNull final android.support.v4.content.Loader<AbstractRequest> loader,
            @Nullable final AbstractRequest request) {

        // Only non-null requests are started; a null one leaves nothing running.
        if (request != null) {
            mActivity.startWorkerRequest(request);
        }
    }

    @Override
    @NonNull
    public android.support.v4.content.Loader<AbstractRequest> onCreateLoader(final int id, final Bundle args) {
        // Both the loader and the activity's request source get the application context, not the
        // activity.
        final Context appContext = mActivity.getApplicationContext();
        // The loader ignores id and args; the request always comes from createRequestLoader.
        return new RequestLoader(appContext, mActivity.createRequestLoader(appContext));
    }

    @Override
    public void onLoaderReset(@NonNull final android.support.v4.content.Loader<AbstractRequest> loader) { }
}
