package com.meldelia.levelup.ui.cursor.callbacks;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.cursor.MerchantLoyaltyLoader;

/**
 * Initialize and respond to callbacks from a loyalty loader.
 */
public final class LoyaltyLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    /**
     * The {@link LoaderHost} to use.
     */
    @NonNull
    private final LoaderHost mHost;

    /**
     * The key to use to find a merchant to load.
     */
    @Nullable
    private final String mMerchantKey;

    /**
     * Overrides any merchant key if it is set.
     */
    @Nullable
    private Long mLoyaltyId = null;

    /**
     * The ID of this loader to initialize.
     */
    private final int mLoaderId;

    /**
     * Constructor.
     *
     * @param loaderId The ID of this loader.
     * @param host The {@link LoaderHost} to use for missing data.
     * @param merchantKey The key to use to find the merchant to look up a loyalty for.
     */
    public LoyaltyLoaderCallbacks(final int loaderId, @NonNull final LoaderHost host,
            @NonNull final String merchantKey) {
        mLoaderId = loaderId;
        mHost = host;
        mMerchantKey = merchantKey;
    }

    /**
     * Build a LoyaltyLoaderCallbacks for a known loyalty ID. mMerchantKey will be {@code null}, and
     * the supplied loyaltyId is used when the loader is created instead.
     *
     * @param loaderId The ID of this loader.
     * @param host The {@link LoaderHost} to use for missing data.
     * @param loyaltyId The ID to use to find that loyalty.
     */
    public LoyaltyLoaderCallbacks(final int loaderId, @NonNull final LoaderHost host,
            @Nullable final Long loyaltyId) {

        mLoaderId = loaderId;
        mHost = host;
        mLoyaltyId = loyaltyId;
        mMerchantKey = null;
    }

    @Override
    public Loader<Loyalty> onCreateLoader(final int id, @NonNull final Bundle args) {
        if (mLoaderId != id) {
            throw new AssertionError();
        }

        final long merchantId;

        if (null != mLoyaltyId) {
            // A known loyalty id is passed on in place of a merchant id and takes priority over
            // the merchant key.
            merchantId = mLoyaltyId.longValue();
        } else {
            final Location merchant;
            // Only used when no loyalty id was given; args must hold a Location under
            // mMerchantKey, or this throws.
            merchant = FormatUtils.checkNotNull(args).getParcelable(mMerchantKey);
            merchantId = merchant.getMerchantId();
        }

        return new MerchantLoyaltyLoader(FormatUtils.checkNotNull(mHost.getActivity()), merchantId);
    }

    @Override
    public void onLoadFinished(@NonNull final Loader loader,
            @Nullable final Object result) {
        final Loyalty loyalty = (Loyalty) result;

        // Results are ignored once the hosting fragment is finishing, so no callback reaches a
        // closing screen.
        if (!mHost.getActivity().isFinishing()) {
            if (mLoaderId != loader.getId()) {
                throw new AssertionError();
            }

            // A null loyalty, meaning nothing was loaded, is not forwarded to the host.
            if (null != loyalty) {
                mHost.showLoyalty(loyalty);
            }
        }
    }

    @Override
    public void onLoaderReset(@NonNull final Loader loader) {
        if (mLoaderId != loader.getId()) {
            throw new AssertionError();
        }
    }
}
