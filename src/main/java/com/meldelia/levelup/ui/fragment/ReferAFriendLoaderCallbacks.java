/*
 * Loads the campaign whose id comes from an integer resource, hands it to the fragment's
 * setCampaign and then shows the content. Unlike the code fragment's callbacks, it checks the
 * loader id and leaves visibility untouched when no campaign loads.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.campaign.Campaign;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.cursor.CampaignLoader;

/**
 * Loader callbacks for loading the campaign.
 */
final class ReferAFriendLoaderCallbacks implements
        LoaderManager.LoaderCallbacks<Campaign> {

    final ReferAFriendFragment fragment;

    ReferAFriendLoaderCallbacks(final ReferAFriendFragment fragmentToUse) {
        this.fragment = fragmentToUse;
    }

    @Override
    public final Loader<Campaign> onCreateLoader(final int id,
            final Bundle args) {

        // Only ReferAFriendFragment.LOADER_ID is served; another id is a wiring error.
        if (ReferAFriendFragment.LOADER_ID != id) {
            throw new AssertionError();
        }

        return new CampaignLoader(fragment.getActivity(), fragment.getActivity().getResources()
                .getInteger(IntegerResourceIds.levelup_refer_a_friend_campaign_id));
    }

    @Override
    public final void onLoadFinished(final Loader<Campaign> loader,
            final Campaign data) {

        if (fragment.getActivity().isFinishing()) {
            return;
        }

        // A null campaign leaves the fragment as it was.
        if (data != null) {
            fragment.setCampaign(data);
            fragment.setContentVisible(true);
        }

    }

    @Override
    public final void onLoaderReset(final Loader<Campaign> loader) {
        // The reset only verifies the id; nothing is released.
        if (ReferAFriendFragment.LOADER_ID != loader.getId()) {
            throw new AssertionError();
        }

    }
}
