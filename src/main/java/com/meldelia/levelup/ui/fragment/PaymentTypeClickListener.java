package com.meldelia.levelup.ui.fragment;

import android.view.View;

import com.meldelia.levelup.ui.ViewIds;

/**
 * Click listener responsible for handling the various user actions on the screen.
 */
/* package */final class PaymentTypeClickListener implements View.OnClickListener {

    /** This {@link PaymentTypeClickListener}'s parent fragment. */
    final AbstractSelectPaymentTypeFragment fragment;

    /**
     * @param fragmentToDecorate parent fragment.
     */
    /* package */PaymentTypeClickListener(
            final AbstractSelectPaymentTypeFragment fragmentToDecorate) {
        fragment = fragmentToDecorate;
    }

    @Override
    public final void onClick(final View v) {
        final int viewId = v.getId();

        // Credit and debit card share one handler; any unmapped view id is a wiring error.
        if (viewId == ViewIds.levelup_payment_type_sprint) {
            fragment.selectSprintPaymentType();
        } else if (viewId == ViewIds.levelup_payment_type_credit_card
                || viewId == ViewIds.levelup_payment_type_debit_card) {
            fragment.selectCardPaymentType();
        } else if (viewId == ViewIds.levelup_payment_type_remove) {
            fragment.removePaymentMethod();
        } else {
            throw new AssertionError("Click listener not implemented for id " + viewId);
        }
    }
}
