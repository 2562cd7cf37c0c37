package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.ui.cursor.MerchantLoyaltyLoader;

/* package */final class CafeteriaLoyaltyLoaderCallbacks implements LoaderManager.LoaderCallbacks<Loyalty> {

    /**
     * The {@link CafeteriaModeRewardsProgressFragment} we set callbacks for.
     */
    /* package */final CafeteriaModeRewardsProgressFragment mFragment;

    /**
     * Instantiates new loyalty loader callbacks, which load the loyalty
     * rewards for this customer.
     * @param fragment the fragment
     */
    CafeteriaLoyaltyLoaderCallbacks(final CafeteriaModeRewardsProgressFragment fragment) {
        mFragment = fragment;
    }

    /**
     * The loader id and args are ignored; the merchant comes from the fragment's e.
     */
    @Override
    public final Loader<Loyalty> onCreateLoader(final int arg0, final Bundle arg1) {
        return new MerchantLoyaltyLoader(mFragment.getActivity(), mFragment.e);
    }

    @Override
    public final void onLoaderReset(final Loader<Loyalty> arg0) {
        // no-op
    }

    @Override
    public final void onLoadFinished(final Loader<Loyalty> loader, final Loyalty data) {
        // Results are dropped while the activity is finishing; unlike the other loaders, nothing
        // is shown when data is null.
        if (!mFragment.getActivity().isFinishing()) {
            // If the result is non-null, then show the loyalty progress
            if (null != data) {
                mFragment.showLoyalty(data);
            }
        }

    }

}
