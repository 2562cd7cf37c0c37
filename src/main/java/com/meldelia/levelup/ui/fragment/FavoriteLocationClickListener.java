package com.meldelia.levelup.ui.fragment;

import android.view.View;

import com.meldelia.levelup.ui.ViewIds;

/* package */final class FavoriteLocationClickListener implements View.OnClickListener {
    /* package */final AbstractUserInfoFavoriteLocationFragment mFragment;

    // Constructors
    /**
     * @param fragment the fragment that using this click listener
     */
    /* package */FavoriteLocationClickListener(final AbstractUserInfoFavoriteLocationFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Clicks are ignored unless the fragment is resumed; only the favorite location view reacts.
     */
    @Override
    public final void onClick(final View clickedView) {
        if (mFragment.isResumed()) {
            if (ViewIds.levelup_user_favorite_location == clickedView.getId()) {
                mFragment.onFavoriteClicked();
            }
        }
    }
}
