package com.meldelia.levelup.ui.fragment.rewards;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.campaign.RawSpendBasedStatusV1;
import com.meldelia.levelup.ui.cursor.CampaignDetailsLoader;

/**
 * Callbacks for loading. These should be used by the {@link SpendBasedStatusDetailsFragment}.
 */
/* package */final class SpendBasedStatusCallbacks
        implements LoaderManager.LoaderCallbacks<RawSpendBasedStatusV1> {

    /** The fragment using this set of callbacks. */
    final CampaignProgressFragment fragment;

    /** The campaign ID. */
    final long campaignId;

    /**
     * Creates the callbacks.
     *
     * @param progressFragment the fragment using these callbacks
     * @param value The campaign ID
     */
    SpendBasedStatusCallbacks(final CampaignProgressFragment progressFragment,
            final long value) {
        // The campaign ID is fixed per callbacks instance, so a different campaign needs a new
        // instance.
        fragment = progressFragment;
        campaignId = value;
    }

    @Override
    public final void onLoadFinished(final Loader<RawSpendBasedStatusV1> arg0,
            final RawSpendBasedStatusV1 status) {
        // Results are dropped when the activity is finishing, the fragment view is gone, or
        // nothing loaded.
        if (!fragment.getActivity().isFinishing() && null != fragment.getView() && null != status) {
            fragment.showSpendBasedStatus(status);
        }
    }

    @Override
    public final Loader<RawSpendBasedStatusV1> onCreateLoader(final int arg0,
            final Bundle arg1) {
        // Loads the spend-based status details for this campaign ID.
        return new CampaignDetailsLoader<>(fragment.getActivity(),
                RawSpendBasedStatusV1.class,
                campaignId);
    }

    @Override
    public final void onLoaderReset(final Loader<RawSpendBasedStatusV1> arg0) {
    }
}
