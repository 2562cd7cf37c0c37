/*
 * Loyalty loader callbacks for LoyaltyProgressFragment. They create a MerchantLoyaltyLoader for
 * the merchant ID held in an integer resource. Each non-null result goes to the fragment, which is
 * then told to make its content visible. Every callback first checks that the loader ID is the
 * fragment's LOADER_ID and throws AssertionError otherwise.
 */
package com.meldelia.levelup.ui.fragment.rewards;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.cursor.MerchantLoyaltyLoader;

/**
 * Callbacks for {@link LoyaltyProgressFragment}.
 */
/* package */final class LoyaltyProgressCallbacks
        implements LoaderManager.LoaderCallbacks<Loyalty> {

    /** The fragment that owns these callbacks. */
    final LoyaltyProgressFragment fragment;

    /**
     * @param progressFragment The fragment that created these callbacks.
     */
    LoyaltyProgressCallbacks(
            final LoyaltyProgressFragment progressFragment) {

        fragment = progressFragment;
    }

    @Override
    public final Loader<Loyalty> onCreateLoader(final int loaderId,
            final Bundle loaderArgs) {
        if (LoyaltyProgressFragment.LOADER_ID != loaderId) {
            throw new AssertionError();
        }

        return new MerchantLoyaltyLoader(fragment.getActivity(), fragment.getActivity().getResources().getInteger(R.integer.levelup_locations_list_merchant_id));
    }

    @Override
    public final void onLoadFinished(
            final Loader<Loyalty> loader, final Loyalty loyalty) {
        // Results that arrive while the activity is finishing are dropped, so the fragment's views
        // are not updated during teardown.
        if (!fragment.getActivity().isFinishing()) {
            if (LoyaltyProgressFragment.LOADER_ID != loader.getId()) {
                throw new AssertionError();
            }

            // A null result leaves the fragment untouched, so its content keeps whatever
            // visibility it had. Content is only shown after updateLoyalty has applied real data.
            if (null != loyalty) {
                fragment.updateLoyalty(loyalty);
                fragment.setContentVisible(true);
            }
        }
    }

    @Override
    public final void onLoaderReset(
            final Loader<Loyalty> loader) {
        // Reset keeps no data to release; it only repeats the loader ID check.
        if (LoyaltyProgressFragment.LOADER_ID != loader.getId()) {
            throw new AssertionError();
        }
    }
}
