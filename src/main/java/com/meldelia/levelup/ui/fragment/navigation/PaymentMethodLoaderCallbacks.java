/*
 * Loader callbacks that load a payment method for NavigationListPaymentMethodFragment and show it
 * in the fragment's content text view. onCreateLoader returns a PaymentMethodLoader for the
 * fragment's activity and ignores both id and args. onLoadFinished writes either the method's
 * description or the levelup_payment_method_none string, then calls
 * NavigationListPaymentMethodFragment.access$600. No loader id is checked in any callback.
 */
package com.meldelia.levelup.ui.fragment.navigation;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;
import android.widget.TextView;

import com.meldelia.levelup.core.model.paymentmethod.AbstractPaymentMethod;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.cursor.PaymentMethodLoader;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * The loader callbacks for {@link NavigationListPaymentMethodFragment}.
 */
final class PaymentMethodLoaderCallbacks implements LoaderManager.LoaderCallbacks<AbstractPaymentMethod> {
    final NavigationListPaymentMethodFragment fragment;

    private PaymentMethodLoaderCallbacks(final NavigationListPaymentMethodFragment passedFrgmt) {
        fragment = passedFrgmt;
    }

    /**
     * The byte argument is ignored.
     */
    PaymentMethodLoaderCallbacks(final NavigationListPaymentMethodFragment passedFrgmt, final byte unused) {
        this(passedFrgmt);
    }

    @Override
    public final void onLoadFinished(final Loader<AbstractPaymentMethod> loader, final AbstractPaymentMethod data) {
        // Requires the fragment's view to exist and to hold a TextView with id
        // levelup_fragment_content; otherwise the cast fails.
        final TextView content = (TextView) ViewFinder.findView(fragment.getView(), ViewIds.levelup_fragment_content);
        if (null != data) {
            content.setText(data.getDescription());
        } else {
            content.setText(StringIds.levelup_payment_method_none);
        }
        // Runs in both branches, after the text has been set.
        NavigationListPaymentMethodFragment.access$600(fragment);
    }

    @Override
    public final Loader<AbstractPaymentMethod> onCreateLoader(final int id, final Bundle args) {
        final PaymentMethodLoader loader = new PaymentMethodLoader(fragment.getActivity());
        return loader;
    }

    @Override
    public final void onLoaderReset(final Loader<AbstractPaymentMethod> loader) {
    }

}
