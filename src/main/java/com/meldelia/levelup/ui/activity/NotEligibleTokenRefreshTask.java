/*
 * Refreshes payment tokens for NotPaymentEligibleActivity and closes it once a token exists. The
 * superclass drives the loading and calls these hooks. onRequestReady starts the token request
 * through LevelUpWorkerFragment with a NotPaymentEligibleActivity callback, and onTokenAvailable
 * finishes the activity with RESULT_OK.
 */
package com.meldelia.levelup.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.storage.provider.PaymentTokensTable;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.cursor.callbacks.PaymentTokenLoaderCallbacks;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * Refreshes the payment tokens for a {@link NotPaymentEligibleActivity}.
 */
final class NotEligibleTokenRefreshTask extends PaymentTokenLoaderCallbacks {

    /**
     * The activity on which to act.
     */
    final NotPaymentEligibleActivity mActivity;

    /**
     * @param activity the activity which will refresh its payment methods
     * @param appContext the context
     * @param loaderId the ID of the loading task
     */
    public NotEligibleTokenRefreshTask(final NotPaymentEligibleActivity activity,
            @NonNull final Context appContext, final int loaderId) {
        // The context and loader id are handed to PaymentTokenLoaderCallbacks; only the activity
        // is kept here.
        super(appContext, loaderId);
        mActivity = activity;
    }

    @Override
    protected boolean isHostActive() {
        // Reports the host as inactive once the activity is finishing.
        return !mActivity.isFinishing();
    }


    @Override
    protected void onTokenAvailable() {
        // The result is set before finish() so the calling activity receives RESULT_OK.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @Override
    protected void onRequestReady(final Boolean forceRefresh, @NonNull final AbstractRequest
            request) {
        // The callback is tagged with its class tag from FormatUtils.tagFor.
        @SuppressWarnings("unchecked")
        final NotPaymentEligibleActivity$PaymentTokenRefreshCallback callback =
                new NotPaymentEligibleActivity$PaymentTokenRefreshCallback(request,
                        FormatUtils.tagFor(NotPaymentEligibleActivity$PaymentTokenRefreshCallback.class));

        // The request runs in the worker fragment and writes into the payment tokens content URI;
        // both extra arguments are null.
        LevelUpWorkerFragment.startRequest(FormatUtils.checkNotNull(mActivity.getSupportFragmentManager()), request, callback,
                PaymentTokensTable.getContentUri(mActivity.getApplicationContext()), null, null);
    }
}
