/*
 * Creates the user state loader for VisitBasedLoyaltyProgressFragment and delivers the result:
 * onCreateLoader serves userStateLoaderId, and a finished UserState is stored with setUserState
 * before onUserStateLoaded is called. Its id checks keep it from serving the fragment's campaign
 * or loyalty loaders.
 */
package com.meldelia.levelup.ui.fragment.rewards;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.UserState;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.cursor.UserStateLoader;

/**
 * Loader callbacks for {@link VisitBasedLoyaltyProgressFragment}.
 */
final class VisitBasedUserStateLoaderCallbacks implements LoaderCallbacks<UserState> {
    /**
     * The fragment to update.
     */
    final VisitBasedLoyaltyProgressFragment fragment;

    VisitBasedUserStateLoaderCallbacks(final VisitBasedLoyaltyProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Loader<UserState> onCreateLoader(final int id, final Bundle args) {
        // Any other id fails fast with an AssertionError.
        if (VisitBasedLoyaltyProgressFragment.userStateLoaderId != id) {
            throw new AssertionError();
        }

        // The loader is keyed by the visit-based campaign id resource, the same one the campaign
        // loader uses.
        return new UserStateLoader(fragment.getActivity(), fragment.getActivity().getResources()
                .getInteger(IntegerResourceIds.levelup_visit_based_loyalty_campaign_id));
    }

    @Override
    public final void onLoadFinished(
            final Loader<UserState> loader, final UserState data) {
        final Activity activity = fragment.getActivity();

        // Nothing is applied once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }

        if (VisitBasedLoyaltyProgressFragment.userStateLoaderId != loader.getId()) {
            throw new AssertionError();
        }

        // A null result skips both setUserState and onUserStateLoaded.
        if (data != null) {
            fragment.setUserState(data);
            fragment.onUserStateLoaded();
        }
    }

    @Override
    public final void onLoaderReset(final Loader<UserState> loader) {
        if (VisitBasedLoyaltyProgressFragment.userStateLoaderId != loader.getId()) {
            throw new AssertionError();
        }
    }
}
