/*
 * Deletes a stale order-ahead cart. onCreateLoader builds a PreferenceLoader for the last-cart-add
 * time, and when it delivers, onLoadFinished compares that time with the activity's time provider.
 * If the cart has timed out, it issues one delete over the cart item URI. Only
 * LOADER_ID_LAST_CART_ADD is handled, and any other id throws AssertionError in every callback.
 */
package com.meldelia.levelup.ui.activity;

import android.content.ContentProviderOperation;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.service.ContentProviderService;
import com.meldelia.levelup.core.storage.provider.OrderAheadCartItemColumns;
import com.meldelia.levelup.ui.cursor.PreferenceLoader;

import java.util.ArrayList;
import java.util.Date;

/* package */final class OrderAheadCallbacks implements LoaderManager.LoaderCallbacks {
    /* package */final OrderAheadActivity activity;

    /* package */OrderAheadCallbacks(final OrderAheadActivity orderAheadActivity) {
        activity = orderAheadActivity;
    }

    @Override
    public final void onLoadFinished(final Loader loader, final Object data) {
        // The cast runs before the id check; a null result (preference missing or unparseable)
        // stays null and skips the delete.
        final Long timestamp = (Long) data;
        if (!activity.isFinishing()) {
            if (OrderAheadActivity.LOADER_ID_LAST_CART_ADD == loader.getId()) {
                // Our loader should only return a preference as a Long type.
                final Date now = activity.timeProvider.getDate();
                // The comparison is inclusive: a timestamp exactly CART_TIMEOUT_MS before now
                // gives a difference equal to the threshold, so the cart is deleted; one
                // millisecond later it is kept.
                final long thresholdMs = OrderAheadActivity.CART_TIMEOUT_MS;

                /*
                 * If the last cart add is at least the threshold in the past,
                 * the cart is stale: delete it.
                 */
                if (null != timestamp && now.getTime() - timestamp.longValue() >= thresholdMs) {
                    final Uri contentUri = OrderAheadCartItemColumns
                            .getContentUri(activity);
                    final ArrayList<ContentProviderOperation> deleteOperations = new ArrayList<ContentProviderOperation>();
                    // A delete built with no selection targets every row under the cart item URI.
                    deleteOperations.add(ContentProviderOperation
                            .newDelete(contentUri).build());
                    ContentProviderService.applyBatches(activity,
                            contentUri.getAuthority(), deleteOperations, null);
                }
            } else {
                throw new AssertionError();
            }
        }
    }

    @Override
    public final Loader<Long> onCreateLoader(final int id,
            final Bundle arguments) {
        if (OrderAheadActivity.LOADER_ID_LAST_CART_ADD == id) {
            // The preference is read as a Long, matching the cast in onLoadFinished.
            return new PreferenceLoader<Long>(
                    OrderAheadActivity.PREF_LONG_LAST_CART_ADD,
                    Long.class, activity);
        }
        throw new AssertionError();
    }

    @Override
    public final void onLoaderReset(final Loader loader) {
        /*
         * On reset there is nothing to do.
         */
        if (OrderAheadActivity.LOADER_ID_LAST_CART_ADD == loader.getId()) {
            // The loader's value is never stored here, so there is nothing to release.
            return;
        }
        throw new AssertionError();
    }
}
