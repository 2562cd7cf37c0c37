/*
 * Loader callbacks that load app constants and, when they arrive, start a loyalty request for the
 * first merchant ID the constants list for display. onCreateLoader builds the loader,
 * onLoadFinished builds the request and hands it with a no-network-error refresh callback to a
 * worker fragment on the activity's support fragment manager, and reset does nothing. Nothing is
 * started when the activity is finishing, the constants are null or no merchant ID is listed.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;

import com.meldelia.levelup.core.model.AppConstants;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.api.factory.LoyaltyRequestFactory;
import com.meldelia.levelup.ui.cursor.AppConstantsLoader;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/* package */
final class RewardsLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    /* package */final RewardsActivityV2 activity;

    /**
     * Constructor.
     *
     * @param theActivity the calling {@link android.app.Activity}.
     */
    private RewardsLoaderCallbacks(final RewardsActivityV2 theActivity) {
        activity = theActivity;
    }

    /**
     * Package constructor delegating to the private one.
     *
     * @param theActivity the calling {@link android.app.Activity}.
     * @param ignored not used.
     */
    RewardsLoaderCallbacks(final RewardsActivityV2 theActivity, final byte ignored) {
        // Callers in the package build the callbacks through this constructor; the byte is passed
        // on nowhere.
        this(theActivity);
    }

    @Override
    public final void onLoadFinished(final Loader loader, final Object data) {
        final AppConstants appConstants = (AppConstants) data;
        if (activity.isFinishing() || (null == appConstants)) {
            return;
        }
        final int[] displayIds = appConstants.getDisplayMerchantIds();
        // Only the first ID is used: for IDs {42, 7} the request is built for 42, and a null or
        // empty array starts no request.
        if ((null != displayIds) && (displayIds.length > 0)) {
            final AbstractRequest loyaltyRequest =
                    new LoyaltyRequestFactory(activity, new AccessTokenCacheRetriever())
                            .buildLoyaltyRequest(displayIds[0]);

            final RewardsActivityV2$NoNetworkErrorLoyaltyRefreshCallback noNetworkErrorLoyaltyRefreshCallback =
                    new RewardsActivityV2$NoNetworkErrorLoyaltyRefreshCallback(loyaltyRequest,
                            RewardsActivityV2$NoNetworkErrorLoyaltyRefreshCallback.class.getName());

            LevelUpWorkerFragment.startRequest(activity.getSupportFragmentManager(), loyaltyRequest,
                    noNetworkErrorLoyaltyRefreshCallback);
        }
    }

    /**
     * No loaded data is kept, so there is nothing to drop on reset.
     */
    @Override
    public final void onLoaderReset(final Loader loader) {
    }

    @Override
    public final Loader<AppConstants> onCreateLoader(final int id, final Bundle args) {
        // The application context keeps the loader, which can outlive the activity across
        // configuration changes, from holding the activity.
        return new AppConstantsLoader(activity.getApplicationContext());
    }

}
