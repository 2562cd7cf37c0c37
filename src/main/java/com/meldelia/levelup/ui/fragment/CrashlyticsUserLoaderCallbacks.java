package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.cursor.UserLoader;

/* package */final class CrashlyticsUserLoaderCallbacks implements LoaderManager.LoaderCallbacks<User> {
    /**
     * The {@link CrashlyticsUserInfoSetupFragment} we set callbacks for.
     */
    /* package */final CrashlyticsUserInfoSetupFragment mFragment;

    /**
     * Instantiates a new fetch user callbacks.
     * 
     * @param fragment the fragment
     */
    /* package */CrashlyticsUserLoaderCallbacks(final CrashlyticsUserInfoSetupFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public final Loader<User> onCreateLoader(final int id, final Bundle args) {
        return new UserLoader(FormatUtils.checkNotNull(mFragment.getActivity()));
    }

    @Override
    public final void onLoaderReset(final Loader<User> loader) {
    }

    @Override
    public final void onLoadFinished(final Loader<User> loader, final User data) {
        // Unlike the id callbacks, null is passed through, so the fragment must handle the case
        // where no user was loaded.
        if (!mFragment.getActivity().isFinishing()) {
            // Pass the result on, whether or not a user was loaded
            CrashlyticsUserInfoSetupFragment.setUserEmail(data);
        }
    }
}
