/*
 * Creates the campaign loader for VisitBasedLoyaltyProgressFragment and hands its result back: the
 * loader manager asks onCreateLoader for campaignLoaderId, and a finished CampaignV15 goes into
 * setCampaign and then updateViews. The fragment's loyalty and user state loaders use their own
 * callbacks classes, and each class checks its own id field.
 */
package com.meldelia.levelup.ui.fragment.rewards;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.CampaignV15;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.cursor.CampaignV15Loader;

/**
 * Loader callbacks for {@link VisitBasedLoyaltyProgressFragment}.
 */
final class VisitBasedCampaignLoaderCallbacks implements LoaderCallbacks<CampaignV15> {
    /**
     * The fragment to update.
     */
    final VisitBasedLoyaltyProgressFragment fragment;

    VisitBasedCampaignLoaderCallbacks(final VisitBasedLoyaltyProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Loader<CampaignV15> onCreateLoader(final int id, final Bundle args) {
        // Any other id fails fast with an AssertionError.
        if (VisitBasedLoyaltyProgressFragment.campaignLoaderId != id) {
            throw new AssertionError();
        }

        // The campaign id is read from an integer resource.
        return new CampaignV15Loader(fragment.getActivity(), fragment.getActivity().getResources()
                .getInteger(IntegerResourceIds.levelup_visit_based_loyalty_campaign_id));
    }

    @Override
    public final void onLoadFinished(
            final Loader<CampaignV15> loader, final CampaignV15 data) {
        final Activity activity = fragment.getActivity();

        // A result that lands while the activity is finishing is ignored.
        if (activity.isFinishing()) {
            return;
        }

        if (VisitBasedLoyaltyProgressFragment.campaignLoaderId != loader.getId()) {
            throw new AssertionError();
        }

        // The campaign is stored before updateViews is called, and a null result skips both calls.
        if (data != null) {
            fragment.setCampaign(data);
            fragment.updateViews();
        }
    }

    @Override
    public final void onLoaderReset(final Loader<CampaignV15> loader) {
        if (VisitBasedLoyaltyProgressFragment.campaignLoaderId != loader.getId()) {
            throw new AssertionError();
        }
    }
}
