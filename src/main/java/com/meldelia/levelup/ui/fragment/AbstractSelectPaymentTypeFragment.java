package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.util.IdGenerator;

/**
 * Lets the user choose how to pay: a credit or debit card, or Sprint carrier billing. When the user already has a
 * payment method (stored in the {@code payment_methods} table), a row to remove it is shown; removing sends
 * {@code DELETE v15/payment_method}. What happens after a choice is up to the subclass.
 */
public abstract class AbstractSelectPaymentTypeFragment extends AbstractContentFragment {

    /**
     * The loader id of the stored payment method.
     */
    private static final int PAYMENT_METHOD_LOADER_ID = IdGenerator.nextId();

    /**
     * Called when the user chose to pay with a credit or debit card.
     */
    public abstract void onPaymentTypeSelected();

    /**
     * Called when the user chose Sprint carrier billing.
     */
    public abstract void onSprintBillingSelected();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.levelup_fragment_select_payment_type, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One listener serves all four rows, so it has to tell them apart by view id.
        final PaymentTypeClickListener clickListener = new PaymentTypeClickListener(this);
        view.findViewById(ViewIds.levelup_payment_type_credit_card).setOnClickListener(clickListener);
        view.findViewById(ViewIds.levelup_payment_type_debit_card).setOnClickListener(clickListener);
        view.findViewById(ViewIds.levelup_payment_type_sprint).setOnClickListener(clickListener);
        view.findViewById(ViewIds.levelup_payment_type_remove).setOnClickListener(clickListener);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The remove row follows the stored payment method.
        getLoaderManager().initLoader(PAYMENT_METHOD_LOADER_ID, null, new PaymentMethodLoaderCallbacks(this));
    }

    /**
     * The user chose a credit or debit card.
     */
    /* package */void selectCardPaymentType() {
        onPaymentTypeSelected();
    }

    /**
     * The user chose Sprint carrier billing.
     */
    /* package */void selectSprintPaymentType() {
        onSprintBillingSelected();
    }

    /**
     * Removes the user's payment method on the server; the stored one is deleted when the server confirms, which
     * hides the remove row again. Only one removal runs at a time.
     */
    /* package */void removePaymentMethod() {
        // While a fragment with this tag exists, another tap starts no second removal.
        final String tag = AbstractSelectPaymentTypeFragment$RemovePaymentMethodCallback.class.getName();
        if (null == getFragmentManager().findFragmentByTag(tag)) {
            // The path carries no id: it names the user's single payment method. The stored row
            // stays until the server confirms.
            LevelUpWorkerFragment.startRequest(getFragmentManager(),
                    new LevelUpRequest(getActivity(), HttpMethod.DELETE, "v15", "payment_method", null, //$NON-NLS-1$ //$NON-NLS-2$
                            null, new AccessTokenCacheRetriever()),
                    new AbstractSelectPaymentTypeFragment$RemovePaymentMethodCallback());
        }
    }
}
