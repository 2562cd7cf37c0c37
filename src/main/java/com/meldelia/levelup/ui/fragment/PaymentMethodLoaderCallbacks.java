/*
 * Controls whether the payment-method removal container is shown. onCreateLoader gives the loader
 * manager a PaymentMethodLoader bound to the parent fragment's activity, and onLoadFinished looks
 * up the container inside the fragment's view, which must already exist when the result arrives.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.meldelia.levelup.core.model.paymentmethod.AbstractPaymentMethod;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.cursor.PaymentMethodLoader;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Handle the events that fire in relation to {@link LoaderManager}.
 */
/* package */final class PaymentMethodLoaderCallbacks implements
        LoaderManager.LoaderCallbacks<AbstractPaymentMethod> {

    /** This {@link PaymentMethodLoaderCallbacks}'s parent fragment. */
    final AbstractSelectPaymentTypeFragment fragment;

    /* package */PaymentMethodLoaderCallbacks(final AbstractSelectPaymentTypeFragment parent) {
        this.fragment = parent;
    }

    @Override
    public final void onLoadFinished(final Loader<AbstractPaymentMethod> loader,
            final AbstractPaymentMethod method) {
        final View paymentTypeRemoveContainer =
                ViewFinder.findView(fragment.getView(), ViewIds.levelup_payment_type_remove_container);
        // A null result means no stored payment method, so the container is set to GONE and takes
        // no layout space.
        paymentTypeRemoveContainer.setVisibility(method != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public final Loader<AbstractPaymentMethod> onCreateLoader(final int i, final Bundle bundle) {
        // The loader id and arguments are ignored, so every id gets the same kind of loader.
        return new PaymentMethodLoader(fragment.getActivity());
    }

    @Override
    public final void onLoaderReset(final Loader<AbstractPaymentMethod> paymentMethodLoader) {
    }
}
