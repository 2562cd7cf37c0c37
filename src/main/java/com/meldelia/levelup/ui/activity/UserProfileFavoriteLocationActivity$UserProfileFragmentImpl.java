package com.meldelia.levelup.ui.activity;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.fragment.AbstractUserInfoFavoriteLocationFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * Implementation of the {@link AbstractUserInfoFavoriteLocationFragment} which provides this fragment with the settings needed by its parent class.
 */
public final class UserProfileFavoriteLocationActivity$UserProfileFragmentImpl
        extends AbstractUserInfoFavoriteLocationFragment {

    @Override
    protected final int getLayoutId() {
        return LayoutIds.levelup_fragment_user_profile_favorite_location;
    }

    /**
     * Submits through the profile's shared submit callback rather than a class specific to this
     * screen.
     */
    @Override
    protected final LevelUpWorkerFragment<?> startRequest(final AbstractRequest request) {
        return LevelUpWorkerFragment.newInstance(request, new UserProfileActivity$UserSubmitCallback());
    }
}
