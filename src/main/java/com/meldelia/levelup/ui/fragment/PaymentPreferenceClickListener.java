/*
 * Handles the three buttons of the payment preference screen by writing to the parent fragment's
 * state. The first two buttons choose the first or second entry of the loaded options summary and
 * ask the fragment to redraw. The third submits a PaymentPreference built from the current choice.
 * Every click is ignored until the fragment's options summary has been set.
 */
package com.meldelia.levelup.ui.fragment;

import android.view.View;

import com.meldelia.levelup.core.model.PaymentPreference;
import com.meldelia.levelup.core.model.PaymentPreferenceType;

/**
 * Click listener that selects a payment preference type or posts the selected payment
 * preference.
 */
/* package */final class PaymentPreferenceClickListener implements View.OnClickListener {

    /** This {@link PaymentPreferenceClickListener}'s parent fragment. */
    final AbstractSelectPaymentPreferenceFragment fragment;

    /**
     * @param selectPaymentPreferenceFragment parent fragment.
     */
    /* package */PaymentPreferenceClickListener(
            final AbstractSelectPaymentPreferenceFragment selectPaymentPreferenceFragment) {
        fragment = selectPaymentPreferenceFragment;
    }

    @Override
    public final void onClick(final View view) {
        final int id = view.getId();
        if (null != fragment.mPaymentOptionsSummary) {
            if (id == android.R.id.button1) {
                fragment.mSelectedPaymentPreferenceType =
                        fragment.mPaymentOptionsSummary.getOptions().get(0);
                fragment.updateViews();
            } else if (id == android.R.id.button2) {
                // The options list must hold at least two entries, since index 1 is read here; a
                // shorter list throws IndexOutOfBoundsException.
                fragment.mSelectedPaymentPreferenceType =
                        fragment.mPaymentOptionsSummary.getOptions().get(1);
                fragment.updateViews();
            } else if (id == android.R.id.button3) {
                // The first argument is true only when the current choice is PRELOAD; any other
                // type, or no choice yet, gives false.
                fragment.submitPaymentPreference(new PaymentPreference(
                        fragment.mSelectedPaymentPreferenceType == PaymentPreferenceType.PRELOAD,
                        null));
            }
        }
    }
}
