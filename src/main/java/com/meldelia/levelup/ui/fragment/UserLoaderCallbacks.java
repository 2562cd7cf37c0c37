package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.ui.cursor.UserLoader;

/* package */final class UserLoaderCallbacks implements LoaderManager.LoaderCallbacks<User> {
    /**
     * The {@link AbstractUserInfoFragment} we set callbacks for.
     */
    /* package */final AbstractUserInfoFragment mFragment;

    /**
     * Instantiates a new fetch user callbacks.
     * 
     * @param fragment the fragment
     */
    /* package */UserLoaderCallbacks(final AbstractUserInfoFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Only the fragment's loaderId is accepted; any other id means the callbacks were registered
     * with the wrong loader and fails fast.
     */
    @Override
    public final Loader<User> onCreateLoader(final int id, final Bundle args) {
        if (AbstractUserInfoFragment.loaderId != id) {
            throw new AssertionError();
        }

        return new UserLoader(mFragment.getActivity());
    }

    @Override
    public final void onLoaderReset(final Loader<User> loader) {
    }

    @Override
    public final void onLoadFinished(final Loader<User> loader, final User data) {
        // Results are dropped while the activity is finishing, so the fields are not populated on
        // a dying screen.
        if (!mFragment.getActivity().isFinishing()) {
            // If the result is non-null, then set the user
            if (null != data) {
                mFragment.populateFields(data);
            }

            // Content is made visible even on a null user, so a failed load does not leave the
            // view hidden.
            mFragment.setContentVisible(true);
        }

    }

}
