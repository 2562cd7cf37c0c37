/*
 * Registration activity that sets its own layout and title after the base onCreate. It overrides
 * the two fragment factory methods to return the favorite-location variants of the registration
 * and user info fragments.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.fragment.AbstractUserInfoFragment;
import com.meldelia.levelup.ui.fragment.registration.AbstractRegistrationFragment;

/**
 * Activity for in-app registration with a favorite location.
 */
public final class RegistrationFlowFavoriteLocationActivity extends RegistrationFlowActivity {

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.levelup_activity_registration_flow_favorite_location);
        setTitle(StringIds.levelup_title_registration);
    }

    /**
     * Each call builds a new fragment instance; none is cached.
     */
    @Override
    protected final AbstractRegistrationFragment createRegistrationFragment() {
        return new RegistrationFlowFavoriteLocationActivity$RegistrationFavoriteLocationFragmentImpl();
    }

    @Override
    protected final AbstractUserInfoFragment createUserInfoFragment() {
        return new RegistrationFlowFavoriteLocationActivity$UserInfoFavoriteLocationFragmentImpl();
    }
}
