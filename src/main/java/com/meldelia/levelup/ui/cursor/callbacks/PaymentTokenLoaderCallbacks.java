package com.meldelia.levelup.ui.cursor.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.request.factory.PaymentTokenRequestConfig;
import com.meldelia.levelup.core.net.request.factory.RequestConfig;
import com.meldelia.levelup.ui.cursor.PaymentEligibilityLoader;

/**
 * LoaderCallbacks for loading the payment eligibility and passing a payment token request to
 * onRequestReady().
 */
public abstract class PaymentTokenLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    /**
     * The id of the loader to use.
     */
    private final int mLoaderId;

    /**
     * The application context.
     */
    private final Context mContext;

    /**
     * Set to true if a request has been built but no responses have been returned since then.
     */
    private boolean mRequestInflight;

    /**
     * Constructor.
     *
     * @param context The application context.
     * @param loaderId The id of the loader to associate with this set of callbacks.
     */
    public PaymentTokenLoaderCallbacks(final Context context, final int loaderId) {
        mLoaderId = loaderId;
        mContext = context;
    }

    @Override
    public final Loader<Boolean> onCreateLoader(final int id, final Bundle args) {
        // Each instance serves exactly one loader id; any other id is a wiring error.
        if (mLoaderId != id) {
            throw new AssertionError();
        }

        return new PaymentEligibilityLoader(mContext);
    }

    @Override
    public final void onLoadFinished(final Loader loader, final Object result) {
        final Boolean data = (Boolean) result;
        final boolean hostActive = isHostActive();

        // When the host is inactive, results are dropped entirely, including the request build
        // below.
        if (hostActive) {
            if (mLoaderId != loader.getId()) {
                throw new AssertionError();
            }

            // A null result fires neither token callback, but still allows a request to be built
            // below.
            if (null != data) {
                if (data.booleanValue()) {
                    onTokenAvailable();
                } else {
                    onTokenUnavailable();
                }
            }

            // The flag allows only one request per load until onLoaderReset clears it, however
            // many times results arrive.
            if (!mRequestInflight) {
                mRequestInflight = true;
                final RequestConfig requestConfig =
                        new PaymentTokenRequestConfig(mContext, new AccessTokenCacheRetriever());
                final AbstractRequest request = new LevelUpRequest(requestConfig.context, HttpMethod.GET, "v15",
                        "payment_token", null, null, requestConfig.accessTokenRetriever);

                onRequestReady(data, request);
            }
        }
    }

    @Override
    public final void onLoaderReset(final Loader loader) {
        if (mLoaderId != loader.getId()) {
            throw new AssertionError();
        }

        // A reset clears the flag so the next delivered result builds a fresh request.
        mRequestInflight = false;
    }

    protected void onTokenAvailable() {
        // no-op.
    }

    protected void onTokenUnavailable() {
        // no-op.
    }

    protected void onRequestReady(final Boolean isEligible, final AbstractRequest request) {
        // no-op.
    }

    /**
     * Implementations should return whether or not the callback should proceed, and any loader values should
     * be applied instead of just monitoring for change.
     *
     * @return  {@code true} if active, {@code false} if not.
     */
    protected abstract boolean isHostActive();
}
