/*
 * Loads the campaign whose id comes from an integer resource and, when one is found, stores its
 * email share URL as the fragment's referral code, redraws the QR code and shows the content; when
 * none loads, the content is hidden.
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
final class ReferAFriendCodeLoaderCallbacks implements
        LoaderManager.LoaderCallbacks<Campaign> {

    final ReferAFriendCodeFragment fragment;

    ReferAFriendCodeLoaderCallbacks(
            final ReferAFriendCodeFragment fragmentToUse) {
        this.fragment = fragmentToUse;
    }

    @Override
    public final Loader<Campaign> onCreateLoader(final int id,
            final Bundle args) {
        // Neither the loader id nor args is checked; the campaign id always comes from the
        // levelup_refer_a_friend_campaign_id resource.
        return new CampaignLoader(fragment.getActivity(), fragment.getActivity().getResources()
                .getInteger(IntegerResourceIds.levelup_refer_a_friend_campaign_id));
    }

    @Override
    public final void onLoadFinished(final Loader<Campaign> loader,
            final Campaign data) {

        if (fragment.getActivity().isFinishing()) {
            return;
        }

        // refreshQrCode runs after mReferralCode is set, so it draws from the new value.
        if (data != null) {
            fragment.mReferralCode = data.getShareUrlEmail();
            fragment.refreshQrCode();
            fragment.setContentVisible(true);
        } else {
            fragment.setContentVisible(false);
        }
    }

    @Override
    public final void onLoaderReset(final Loader<Campaign> loader) {
        /*
         * Nothing to do here.
         */
    }
}
