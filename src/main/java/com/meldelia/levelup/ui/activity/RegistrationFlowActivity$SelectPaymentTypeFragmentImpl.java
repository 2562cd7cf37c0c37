/*
 * Payment-type step of registration, reached after sign-up. It adds a skip row to the base
 * fragment's content, with SelectPaymentTypeClickListener handling its clicks. A card choice goes
 * to the card-linking screen and a Sprint choice goes to the Wi-Fi check screen, both added to the
 * back stack.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.fragment.AbstractCreditCardAddFragment;
import com.meldelia.levelup.ui.fragment.AbstractSelectPaymentTypeFragment;
import com.meldelia.levelup.ui.fragment.AbstractSprintBillingWifiCheckFragment;

/**
 * Fragment for selecting the payment type during registration, with a row
 * for skipping it.
 */
public final class RegistrationFlowActivity$SelectPaymentTypeFragmentImpl
        extends AbstractSelectPaymentTypeFragment {

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(StringIds.levelup_title_select_payment_type);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        // The base view must exist before the skip row is added into one of its containers.
        super.onViewCreated(view, savedInstanceState);

        final ViewGroup container = (ViewGroup) view.findViewById(ViewIds.levelup_fragment_content);

        final LayoutInflater inflater = getActivity().getLayoutInflater();
        // With attachToRoot set to true, inflate adds the row to the container and returns the
        // container itself, so the lookup below searches the whole container.
        final View skipRow = inflater.inflate(LayoutIds.levelup_select_payment_type_skip_row,
                container, true);

        skipRow.findViewById(ViewIds.levelup_payment_type_skip).setOnClickListener(
                new SelectPaymentTypeClickListener(this));
    }

    @Override
    public final void onPaymentTypeSelected() {
        RegistrationFlowActivity.showFragment(getActivity(), new RegistrationFlowActivity$CreditCardAddFragmentImpl(),
                AbstractCreditCardAddFragment.class.getName(), true);
    }

    @Override
    public final void onSprintBillingSelected() {
        // This tag must match the one the Wi-Fi check fragment looks up in onWifiCheckPassed to
        // remove itself.
        RegistrationFlowActivity.showFragment(getActivity(), new RegistrationFlowActivity$SprintBillingWifiCheckFragmentImpl(),
                AbstractSprintBillingWifiCheckFragment.class.getName(), true);
    }

}
