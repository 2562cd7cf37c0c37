/*
 * Runs one request for the worker fragment off the UI thread. It first checks whether the
 * fragment's cache query already matches rows, then executes the request, parses the response
 * through the fragment's callback, and stamps a last-update time for the cached content. Response
 * and parsed result return as a two-element array to onPostExecute, which hands them to
 * LevelUpWorkerFragment.deliverResult on the UI thread.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Parcelable;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpRequestClient;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.LastUpdateColumns;
import com.meldelia.levelup.core.storage.provider.ProviderUtils;
import com.meldelia.levelup.ui.callback.LevelUpWorkerCallback;
import com.meldelia.levelup.ui.fragment.util.LevelUpWorkerFragmentCacheHelper;

import java.util.Date;

/**
 * Asynchronous task for powering the worker fragment.
 */
final class LevelUpWorkerTask extends AsyncTask<AbstractRequest, Void, Object[]> {
    /**
     * The fragment running this task.
     */
    final LevelUpWorkerFragment fragment;

    /**
     * Application context.
     */
    private final Context context;

    /**
     * The callback.
     */
    private final LevelUpWorkerCallback<?> callback;

    /**
     * Must be built while the fragment is attached, since getActivity supplies the context; the
     * callback is captured here, so reassigning it on the fragment later does not affect this
     * task.
     */
    LevelUpWorkerTask(final LevelUpWorkerFragment fragmentToUse) {
        this.fragment = fragmentToUse;
        this.context = fragment.getActivity().getApplicationContext();
        this.callback = fragment.callback;
    }

    @Override
    protected final Object[] doInBackground(final AbstractRequest... requests) {
        return performRequest(requests);
    }

    @Override
    protected final void onPostExecute(final Object[] result) {
        super.onPostExecute(result);
        // Index 0 is the response and index 1 the parsed result, which may be null, matching the
        // array built by performRequest.
        LevelUpWorkerFragment.deliverResult(fragment, (LevelUpResponse) result[0],
                (Parcelable) result[1]);
    }

    /**
     * Perform the request.
     *
     * @param requests the single (existing to accommodate varargs) request.
     * @return the response and the parsed result.
     */
    private Object[] performRequest(final AbstractRequest... requests) {

        // Only the first request is run; any others passed in are ignored.
        final AbstractRequest request = requests[0];

        /*
         * Load the current cache first.
         */
        final LevelUpWorkerFragmentCacheHelper cacheHelper = fragment.cacheHelper;
        // The cache check runs before the network call, so isCached reflects what was stored
        // before this request.
        if (cacheHelper.contentUri != null) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(cacheHelper.contentUri, null,
                        cacheHelper.selection, cacheHelper.selectionArgs, null);
                cacheHelper.isCached.set(cursor.getCount() > 0);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        final LevelUpRequestClient client = LevelUpRequestClient.getInstance(context);

        LevelUpResponse response = client.execute(request);

        Parcelable result = null;

        try {
            // If parsing throws LevelUpResponseException, the last-update row is not written and
            // result stays null.
            final Parcelable parcel = callback.parseInBackground(context, response);
            result = parcel;

            /*
             * First try and mark this item as updated.
             */
            final LevelUpWorkerFragmentCacheHelper updatedHelper = fragment.cacheHelper;
            if (updatedHelper.contentUri != null) {
                // Upsert keyed on content_id, so each cached content keeps one last-update row,
                // stamped with the current time.
                ProviderUtils.upsertByColumn(context, LastUpdateColumns.getContentUri(context),
                        LastUpdateColumns.toContentValues(updatedHelper.contentUri,
                                updatedHelper.selection, updatedHelper.selectionArgs, new Date()),
                        "content_id");
            }

        } catch (final LevelUpResponseException e) {
            // The exception's response replaces the original, and the fragment receives it with a
            // null result.
            response = e.response;
        }

        return new Object[] {response, result};
    }
}
