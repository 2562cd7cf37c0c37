/*
 * Drives the email step of the favorite-location registration flow. When the base fragment reports
 * a registration for an email, the login fragment is shown with both. When it reports a submitted
 * email, a location list request is started in the background and the sign-up fragment is shown
 * with that email. Both screen changes go through RegistrationFlowActivity.showFragment. The
 * location request shares its callback with any worker already found under the same tag.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.meldelia.levelup.core.model.Registration;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.NetworkHelper;
import com.meldelia.levelup.core.net.api.factory.LocationRequestFactory;
import com.meldelia.levelup.core.storage.provider.LocationColumns;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.callback.LocationListRefreshCallback;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.fragment.registration.AbstractLoginFragment;
import com.meldelia.levelup.ui.fragment.registration.AbstractRegistrationFragment;
import com.meldelia.levelup.ui.fragment.registration.AbstractSignUpFragment;
import com.meldelia.levelup.ui.util.LocationUtils;

import java.util.Date;

/**
 * Registration fragment for in-app registration.
 */
public final class RegistrationFlowFavoriteLocationActivity$RegistrationFavoriteLocationFragmentImpl extends
        AbstractRegistrationFragment {

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        // The title is set after the base class has run, once getActivity() is available.
        super.onActivityCreated(savedInstanceState);

        this.getActivity().setTitle(StringIds.levelup_title_registration);
    }

    @Override
    protected final void onRegistrationReceived(final String email, final Registration registration) {
        final AbstractLoginFragment loginFragment = new RegistrationFlowActivity$LoginFragmentImpl();
        // The login fragment receives the registration and the email through a fresh argument
        // Bundle.
        loginFragment.putRegistrationArgs(new Bundle(), registration, email);
        RegistrationFlowActivity.showFragment(this.getActivity(), loginFragment, AbstractLoginFragment.class.getName(), true);
    }

    @Override
    protected final void onEmailSubmitted(final String email) {
        // The cast requires this fragment to be hosted by
        // RegistrationFlowFavoriteLocationActivity; any other host throws ClassCastException.
        final RegistrationFlowFavoriteLocationActivity activity = (RegistrationFlowFavoriteLocationActivity) this.getActivity();
        final AbstractRequest locationRequest = new LocationRequestFactory(activity, new AccessTokenCacheRetriever(),
                new NetworkHelper(activity), LocationUtils.getLastKnownLocation(activity), null)
                .newRequest();

        final FragmentManager fm = activity.getSupportFragmentManager();

        // Reuse the callback of a worker that is already registered, if any.
        final LevelUpWorkerFragment worker =
                (LevelUpWorkerFragment) fm.findFragmentByTag(LocationListRefreshCallback.class.getName());

        // The results are tied to the location content URI. A newly made callback is stamped with
        // the current time, and a worker found under the tag must hold a
        // LocationListRefreshCallback or the cast fails.
        LevelUpWorkerFragment.startRequest(fm, locationRequest,
                worker != null ? (LocationListRefreshCallback) worker.getCallback()
                        : new LocationListRefreshCallback(new Date()),
                LocationColumns.getContentUri(activity), null, null);

        // Sign-up is shown right after the request is started, without waiting for it to finish.
        final AbstractSignUpFragment signUpFragment = new RegistrationFlowActivity$SignUpFragmentImpl();
        signUpFragment.putEmailArgs(new Bundle(), email);
        RegistrationFlowActivity.showFragment(this.getActivity(), signUpFragment, AbstractSignUpFragment.class.getName(), true);

    }
}
