package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.ui.cursor.PreferenceLoader;

/* package */final class CrashlyticsUserIdLoaderCallbacks implements LoaderManager.LoaderCallbacks<Long> {

    /**
     * The {@link CrashlyticsUserInfoSetupFragment} we set callbacks for.
     */
    /* package */final CrashlyticsUserInfoSetupFragment mFragment;

    /**
     * Instantiates a new fetch user id callbacks.
     * @param fragment the fragment
     */
    public CrashlyticsUserIdLoaderCallbacks(final CrashlyticsUserInfoSetupFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Reads the stored user id preference as a Long; id and args are ignored.
     */
    @Override
    public final Loader<Long> onCreateLoader(final int id, final Bundle args) {
        return new PreferenceLoader<Long>("com.meldelia.levelup.core.storage.preference.long_user_id",
                Long.class, mFragment.getActivity());
    }

    @Override
    public final void onLoaderReset(final Loader<Long> loader) {
    }

    @Override
    public final void onLoadFinished(final Loader<Long> loader, final Long data) {
        // A null id, meaning none is stored, leaves the crash reporter's user id unchanged.
        if (!mFragment.getActivity().isFinishing()) {
            // If the result is non-null, then set the user id
            if (null != data) {
                CrashlyticsUserInfoSetupFragment.setUserId(data);
            }
        }
    }

}
