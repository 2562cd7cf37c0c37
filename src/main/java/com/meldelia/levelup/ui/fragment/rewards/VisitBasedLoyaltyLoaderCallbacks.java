/*
 * Creates the merchant loyalty loader for VisitBasedLoyaltyProgressFragment and delivers the
 * result: onCreateLoader serves loyaltyLoaderId, and a finished Loyalty is stored with setLoyalty
 * before onLoyaltyLoaded is called. It runs beside the fragment's campaign and user state
 * callbacks, each bound to its own loader id field.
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
 * Loader callbacks for {@link VisitBasedLoyaltyProgressFragment}.
 */
final class VisitBasedLoyaltyLoaderCallbacks implements LoaderCallbacks<Loyalty> {
    /**
     * The fragment to update.
     */
    final VisitBasedLoyaltyProgressFragment fragment;

    VisitBasedLoyaltyLoaderCallbacks(final VisitBasedLoyaltyProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Loader<Loyalty> onCreateLoader(final int id, final Bundle args) {
        // Any other id fails fast with an AssertionError.
        if (VisitBasedLoyaltyProgressFragment.loyaltyLoaderId != id) {
            throw new AssertionError();
        }

        // Uses the same merchant id resource as the rewards progress loader.
        return new MerchantLoyaltyLoader(fragment.getActivity(),
                fragment.getActivity().getResources().getInteger(IntegerResourceIds.levelup_locations_list_merchant_id));
    }

    @Override
    public final void onLoadFinished(
            final Loader<Loyalty> loader, final Loyalty data) {
        final Activity activity = fragment.getActivity();

        // Results that arrive after the activity starts finishing are discarded.
        if (activity.isFinishing()) {
            return;
        }

        if (VisitBasedLoyaltyProgressFragment.loyaltyLoaderId != loader.getId()) {
            throw new AssertionError();
        }

        // A null result neither stores loyalty nor triggers onLoyaltyLoaded.
        if (data != null) {
            fragment.setLoyalty(data);
            fragment.onLoyaltyLoaded();
        }
    }

    @Override
    public final void onLoaderReset(final Loader<Loyalty> loader) {
        if (VisitBasedLoyaltyProgressFragment.loyaltyLoaderId != loader.getId()) {
            throw new AssertionError();
        }
    }
}
