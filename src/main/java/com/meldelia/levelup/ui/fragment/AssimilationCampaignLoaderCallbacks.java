/*
 * Supplies the campaign that the assimilation fragment displays. onCreateLoader builds a
 * CampaignLoader for the campaign id read from an integer resource, and onLoadFinished hands any
 * non-null result back to the fragment. Each callback first checks the loader id against the
 * fragment's static loaderId, so these callbacks serve only that one loader.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;

import com.meldelia.levelup.core.model.campaign.Campaign;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.cursor.CampaignLoader;

/**
 * Loader callbacks for a Campaign.
 */
final class AssimilationCampaignLoaderCallbacks implements LoaderManager.LoaderCallbacks<Campaign> {

    /**
     * The fragment we're attached to.
     */
    final AbstractAssimilationFragment fragment;

    /**
     * @param f the {@link AbstractAssimilationFragment} who owns this.
     */
    /* package */AssimilationCampaignLoaderCallbacks(final AbstractAssimilationFragment f) {
        this.fragment = f;
    }

    @Override
    public Loader<Campaign> onCreateLoader(final int id, final Bundle args) {
        // Any other id throws AssertionError instead of returning a loader, so a misrouted loader
        // request fails at once.
        if (AbstractAssimilationFragment.loaderId != id) {
            throw new AssertionError();
        }

        final CampaignLoader loader =
                new CampaignLoader(fragment.getActivity(), fragment.getActivity().getResources().getInteger(
                        IntegerResourceIds.levelup_assimilation_campaign_id));
        return loader;
    }

    @Override
    public void onLoaderReset(final Loader<Campaign> loader) {
        if (AbstractAssimilationFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }

        // Nothing, yet.
    }

    @Override
    public void onLoadFinished(final Loader<Campaign> loader, final Campaign campaign) {
        if (AbstractAssimilationFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }

        // A result that arrives while the activity is finishing is dropped. A null campaign is
        // also dropped, so the content stays hidden and the fragment is not called.
        if (!fragment.getActivity().isFinishing()) {
            if (null != campaign) {
                // The content is made visible before the fragment receives the campaign.
                fragment.setContentVisible(true);
                fragment.onCampaignLoaded(campaign);
            }
        }
    }
}
