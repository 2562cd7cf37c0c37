/*
 * Loader callbacks that feed the sign-up fragment's lastLocation. onCreateLoader builds a
 * UserLocationLoader on the application context. Each non-null result overwrites the field, while
 * a null result keeps the previous location.
 */
package com.meldelia.levelup.ui.fragment.registration;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;

import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.location.UserLocationLoader;

final class SignUpLocationCallbacks implements LoaderManager.LoaderCallbacks {

    final AbstractSignUpFragment fragment;

    private SignUpLocationCallbacks(final AbstractSignUpFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored; this is the constructor the sign-up fragment calls.
     */
    SignUpLocationCallbacks(final AbstractSignUpFragment fragment, final byte unused) {
        this(fragment);
    }

    @Override
    public final Loader<Location> onCreateLoader(final int id,
            final Bundle args) {
        return new UserLocationLoader(FormatUtils.checkNotNull(fragment.getActivity().getApplicationContext()));
    }

    @Override
    public final void onLoadFinished(final Loader loader,
            final Object data) {
        final Location location = (Location) data;
        if (location != null) {
            fragment.lastLocation = location;
        }
    }

    @Override
    public final void onLoaderReset(final Loader loader) {

    }

}
