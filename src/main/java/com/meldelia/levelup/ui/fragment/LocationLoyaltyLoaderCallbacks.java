package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.ui.cursor.MerchantLoyaltyLoader;

/**
 * Loads the user's stored loyalty at the merchant of the location shown in {@link LocationFullDetailsFragment}, for
 * the credit available there.
 */
/* package */final class LocationLoyaltyLoaderCallbacks implements LoaderManager.LoaderCallbacks<Loyalty> {

    /**
     * The fragment showing the location.
     */
    @NonNull
    /* package */final LocationFullDetailsFragment fragment;

    /**
     * The id of the location's merchant.
     */
    private final long merchantId;

    /**
     * @param fragment the fragment showing the location.
     * @param merchantId the id of the location's merchant.
     */
    /* package */LocationLoyaltyLoaderCallbacks(@NonNull final LocationFullDetailsFragment fragment,
            final long merchantId) {
        this.fragment = fragment;
        this.merchantId = merchantId;
    }

    @Override
    public Loader<Loyalty> onCreateLoader(final int id, final Bundle args) {
        // The loader id is checked so these callbacks fail loudly if they are registered under any
        // id but the loyalty loader's.
        if (LocationFullDetailsFragment.LOYALTY_LOADER_ID != id) {
            throw new AssertionError();
        }
        // The merchant id is fixed when the callbacks are built, so showing a different merchant
        // needs a new instance.
        return new MerchantLoyaltyLoader(fragment.getActivity(), merchantId);
    }

    @Override
    public void onLoadFinished(final Loader<Loyalty> loader, final Loyalty loyalty) {
        // Nothing is shown until the loyalty refreshed by the activity has been stored.
        if (!fragment.getActivity().isFinishing() && null != loyalty) {
            // Loyalty is handed to the fragment only while its activity is not finishing.
            fragment.onLoyaltyLoaded(loyalty);
        }
    }

    @Override
    public void onLoaderReset(final Loader<Loyalty> loader) {
        // Nothing to release.
    }
}
