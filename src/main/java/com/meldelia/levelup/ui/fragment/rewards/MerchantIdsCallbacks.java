/*
 * App constants loader callbacks for CampaignProgressFragment. onCreateLoader builds an
 * AppConstantsLoader whatever the ID or arguments are. onLoadFinished passes only the first
 * display merchant ID on to the fragment's onMerchantIdLoaded.
 */
package com.meldelia.levelup.ui.fragment.rewards;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.AppConstants;
import com.meldelia.levelup.ui.cursor.AppConstantsLoader;

/**
 * Display merchant loader callbacks.
 */
/* package */final class MerchantIdsCallbacks
        implements LoaderManager.LoaderCallbacks<AppConstants> {

    /** The fragment to which the loaded value should be sent. */
    final CampaignProgressFragment fragment;

    /**
     * @param progressFragment The fragment to associate the callbacks to.
     */
    MerchantIdsCallbacks(
            final CampaignProgressFragment progressFragment) {
        fragment = progressFragment;
    }

    @Override
    public final void onLoadFinished(final Loader<AppConstants> loader,
            final AppConstants appConstants) {
        // Nothing is forwarded when the activity is finishing or the load produced no constants.
        if (!fragment.getActivity().isFinishing() && null != appConstants) {
            final int[] displayMerchantIds = appConstants.getDisplayMerchantIds();
            // A null or empty ID array forwards nothing. With IDs {12, 40}, only 12 reaches the
            // fragment.
            if (null != displayMerchantIds && displayMerchantIds.length > 0) {
                fragment.onMerchantIdLoaded(displayMerchantIds[0]);
            }
        }
    }

    @Override
    public final Loader<AppConstants> onCreateLoader(final int id,
            final Bundle bundle) {
        return new AppConstantsLoader(fragment.getActivity());
    }

    /**
     * These callbacks keep no reference to loaded data, so there is nothing to release on reset.
     */
    @Override
    public final void onLoaderReset(final Loader<AppConstants> loader) { }
}
