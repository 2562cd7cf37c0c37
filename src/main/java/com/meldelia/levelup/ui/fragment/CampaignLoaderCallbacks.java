package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.Claim;
import com.meldelia.levelup.core.model.campaign.Campaign;
import com.meldelia.levelup.ui.cursor.CampaignLoader;

/* package */final class CampaignLoaderCallbacks implements LoaderManager.LoaderCallbacks<Campaign> {

    /**
     * The {@link ClaimSuccessFragment} we set callbacks for.
     */
    /* package */final ClaimSuccessFragment mFragment;

    /**
     * Instantiates a new campaign loader callbacks.
     */
    /* package */CampaignLoaderCallbacks(final ClaimSuccessFragment fragment) {
        mFragment = fragment;
    }

    /**
     * The claim must be in the fragment's arguments under claimKey; if it is missing,
     * getCampaignId throws.
     */
    @Override
    public final Loader<Campaign> onCreateLoader(final int id, final Bundle args) {
        final Claim claim = mFragment.getArguments().getParcelable(ClaimSuccessFragment.claimKey);
        return new CampaignLoader(mFragment.getActivity(), claim.getCampaignId());
    }

    @Override
    public final void onLoaderReset(final Loader<Campaign> loader) {
    }

    @Override
    public final void onLoadFinished(final Loader<Campaign> loader, final Campaign data) {
        // Results are dropped while the activity is finishing; a null campaign shows nothing.
        if (!mFragment.getActivity().isFinishing()) {
            // If the result is non-null, then show the campaign
            if (null != data) {
                ClaimSuccessFragment.onCampaignLoaded(mFragment, data);
            }
        }
    }
}
