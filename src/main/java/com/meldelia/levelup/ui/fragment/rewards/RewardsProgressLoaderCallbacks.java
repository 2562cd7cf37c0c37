/*
 * Creates the loyalty loader for RewardsProgressFragment and feeds its result back into it: the
 * loader manager asks onCreateLoader for LOADER_ID, and a finished Loyalty goes through
 * onLoadFinished into showLoyalty and then showContent.
 */
package com.meldelia.levelup.ui.fragment.rewards;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.cursor.MerchantLoyaltyLoader;

/**
 * Loader callbacks for {@link RewardsProgressFragment}.
 */
final class RewardsProgressLoaderCallbacks implements LoaderCallbacks<Loyalty> {
    /**
     * The fragment to update.
     */
    final RewardsProgressFragment fragment;

    RewardsProgressLoaderCallbacks(final RewardsProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Loader<Loyalty> onCreateLoader(final int id, final Bundle args) {
        // Any other id fails fast with an AssertionError instead of building a loader the fragment
        // does not expect.
        if (RewardsProgressFragment.LOADER_ID != id) {
            throw new AssertionError();
        }

        // The merchant id comes from an integer resource.
        return new MerchantLoyaltyLoader(fragment.getActivity(),
                fragment.getActivity().getResources().getInteger(IntegerResourceIds.levelup_locations_list_merchant_id));
    }

    @Override
    public final void onLoadFinished(final Loader<Loyalty> loader, final Loyalty data) {
        final Activity activity = fragment.getActivity();

        // Results that arrive while the activity is finishing are dropped, before even the id
        // check.
        if (activity.isFinishing()) {
            return;
        }

        if (RewardsProgressFragment.LOADER_ID != loader.getId()) {
            throw new AssertionError();
        }

        // A null result leaves the fragment untouched, so showContent is never reached without
        // loyalty data.
        if (data != null) {
            fragment.showLoyalty(data);
            fragment.showContent();
        }
    }

    @Override
    public final void onLoaderReset(final Loader<Loyalty> loader) {
        if (RewardsProgressFragment.LOADER_ID != loader.getId()) {
            throw new AssertionError();
        }
    }
}
