/*
 * Supplies the optional user info and favorite location screen of the registration flow. It sets
 * the title, picks the layout that includes the favorite location, and wraps each submit request
 * in a worker fragment.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.fragment.AbstractUserInfoFavoriteLocationFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * User info fragment for in-app registration.
 */
public final class RegistrationFlowFavoriteLocationActivity$UserInfoFavoriteLocationFragmentImpl extends
        AbstractUserInfoFavoriteLocationFragment {

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.getActivity().setTitle(StringIds.levelup_title_optional_user_info);
    }

    @Override
    protected final int getLayoutId() {
        return LayoutIds.levelup_fragment_optional_user_info_favorite_location;
    }

    @Override
    protected final LevelUpWorkerFragment<?> startRequest(final AbstractRequest request) {
        // Each request gets a new UserSubmitCallback, which stores the returned user and decides
        // the next screen.
        return LevelUpWorkerFragment.newInstance(request,
                new RegistrationFlowFavoriteLocationActivity$UserInfoFavoriteLocationFragmentImpl$UserSubmitCallback());
    }
}
