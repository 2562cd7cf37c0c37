package com.meldelia.levelup.ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.storage.provider.PaymentTokensTable;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.cursor.callbacks.PaymentTokenLoaderCallbacks;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * Refreshes the payment tokens for a {@link LevelUpCodeActivity}.
 */
final class LevelUpCodeRefreshTask extends PaymentTokenLoaderCallbacks {

    /**
     * The activity on which to act.
     */
    final LevelUpCodeActivity mActivity;

    /**
     * @param activity the activity which will be updated with new tokens, and rendered
     */
    public LevelUpCodeRefreshTask(final LevelUpCodeActivity activity, @NonNull final
            Activity host, final int loaderId) {
        // The host activity goes to the superclass; the code activity is kept for the callbacks
        // below.
        super(host, loaderId);
        mActivity = activity;
    }

    @Override
    protected boolean isHostActive() {
        // The superclass is told the host is inactive once the activity is finishing.
        return !mActivity.isFinishing();
    }

    @Override
    protected void onTokenAvailable() {
        // A user who can pay is refreshed here; the not-eligible screen refreshes the others.
        LevelUpCodeActivity.startUserRefresh(mActivity);
    }

    @Override
    protected void onTokenUnavailable() {
        // Passes null so the QR image is set up with no token.
        LevelUpCodeActivity.initQrCodeImage(mActivity, null);
    }

    @Override
    protected void onRequestReady(final Boolean forceRefresh, @NonNull final AbstractRequest
            request) {
        final String callbackTag =
                FormatUtils.tagFor(LevelUpCodeActivity$PaymentTokenRefreshCallback.class);
        @SuppressWarnings("unchecked")
        final LevelUpCodeActivity$PaymentTokenRefreshCallback callback =
                new LevelUpCodeActivity$PaymentTokenRefreshCallback(request, callbackTag,
                        forceRefresh);

        final Uri contentUri = PaymentTokensTable.getContentUri(mActivity.getApplicationContext());

        // The request runs on the worker fragment, and results are written to the payment tokens
        // table.
        LevelUpWorkerFragment.startRequest(FormatUtils.checkNotNull(mActivity.getSupportFragmentManager()), request, callback,
                contentUri, null, null);

        /*
         * The navigation mode is only valid once the content view has been set.
         */
        final NavigationActivity navigationActivity = mActivity;
        // navigationMode is read directly, so the content view must be set first or this throws.
        if (!navigationActivity.contentViewSet) {
            throw new IllegalStateException(
                    "getNavigationMode() must be called after setContentView().");
        }
        // The home button is configured only when navigationMode is 3.
        if (3 == navigationActivity.navigationMode) {
            LevelUpCodeActivity.configureHomeButton(mActivity);
        }

        LevelUpCodeActivity.loadShopName(mActivity);
    }

}
