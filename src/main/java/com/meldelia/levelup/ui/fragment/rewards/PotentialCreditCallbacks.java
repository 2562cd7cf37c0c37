/*
 * Loyalty loader callbacks for CampaignProgressFragment. They read a merchant ID from the loader
 * arguments, load that merchant's loyalty and show its potential credit through the fragment's
 * showCredit. The fragment is left unchanged when a load finishes during activity teardown,
 * returns no loyalty or carries no potential credit.
 */
package com.meldelia.levelup.ui.fragment.rewards;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.cursor.MerchantLoyaltyLoader;

/**
 * Potential credit loader callbacks.
 */
/* package */final class PotentialCreditCallbacks
        implements LoaderManager.LoaderCallbacks<Loyalty> {

    /** The fragment to which the loaded value should be sent. */
    final CampaignProgressFragment fragment;

    /**
     * @param progressFragment The fragment to associate the callbacks to.
     */
    PotentialCreditCallbacks(
            final CampaignProgressFragment progressFragment) {
        fragment = progressFragment;
    }

    @Override
    public final void onLoadFinished(final Loader<Loyalty> loader,
            final Loyalty loyalty) {
        if (!fragment.getActivity().isFinishing() && null != loyalty) {
            final MonetaryValue value = loyalty.getPotentialCredit();
            if (null != value) {
                fragment.showCredit(value);
            }
        }
    }

    @Override
    public final Loader<Loyalty> onCreateLoader(final int id,
            final Bundle args) {
        // The arguments bundle must be non-null, since getLong is called on it directly. It should
        // carry a long under "merchant_id"; Bundle.getLong yields 0 when the key is absent.
        return new MerchantLoyaltyLoader(FormatUtils
                .checkNotNull(fragment.getActivity()),
                args
                        .getLong("merchant_id"));
    }

    @Override
    public final void onLoaderReset(final Loader<Loyalty> loader) { }
}
