package com.meldelia.levelup.ui.fragment;

import android.view.View;

import com.meldelia.levelup.ui.ViewIds;

/* package */final class ClaimSuccessShareClickListener implements View.OnClickListener {
    /* package */final ClaimSuccessFragment mFragment;

    // Constructors
    /**
     * @param fragment the fragment that using this click listener
     */
    /* package */ClaimSuccessShareClickListener(final ClaimSuccessFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Clicks are ignored unless the fragment is resumed; an unknown view id is treated as a wiring
     * error and throws.
     */
    @Override
    public final void onClick(final View clickedView) {
        if (mFragment.isResumed()) {
            if (ViewIds.levelup_claim_success_email_share == clickedView.getId()) {
                ClaimSuccessFragment.shareByEmail(mFragment);
            } else if (ViewIds.levelup_claim_success_facebook_share == clickedView.getId()) {
                ClaimSuccessFragment.shareOnFacebook(mFragment);
            } else if (ViewIds.levelup_claim_success_twitter_share == clickedView.getId()) {
                ClaimSuccessFragment.shareOnTwitter(mFragment);
            } else {
                throw new AssertionError();
            }
        }
    }
}
