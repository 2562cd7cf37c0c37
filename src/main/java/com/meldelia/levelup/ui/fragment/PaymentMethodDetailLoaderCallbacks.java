package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meldelia.levelup.core.model.paymentmethod.AbstractPaymentMethod;
import com.meldelia.levelup.ui.cursor.PaymentMethodLoader;

/**
 * Loader callbacks used for querying for the current active payment method.
 */
final class PaymentMethodDetailLoaderCallbacks implements
        LoaderManager.LoaderCallbacks<AbstractPaymentMethod> {

    /**
     * The fragment whose mPaymentMethod is replaced and whose views are rebound after each load.
     */
    final PaymentMethodDetailFragment fragment;

    PaymentMethodDetailLoaderCallbacks(final PaymentMethodDetailFragment fragmentToUse) {
        fragment = fragmentToUse;
    }

    @Override
    public final Loader<AbstractPaymentMethod> onCreateLoader(final int id,
            final Bundle args) {
        // The loader id and args are ignored; this callback serves one loader.
        return new PaymentMethodLoader(fragment.getActivity());
    }

    /**
     * A null result is stored too, replacing any earlier payment method before the views are
     * bound.
     */
    @Override
    public final void onLoadFinished(final Loader<AbstractPaymentMethod> loader,
            final AbstractPaymentMethod data) {
        // The loader yields a single payment method, so we store it directly.
        fragment.mPaymentMethod = data;

        // update relevant views
        fragment.bindPaymentMethod();
    }

    /**
     * The stored payment method is kept when the loader resets.
     */
    @Override
    public final void onLoaderReset(final Loader<AbstractPaymentMethod> loader) {
        // No op.
    }
}
