/*
 * Click listener that starts the select payment type activity from the payment method detail
 * fragment; it adds no extras and ignores which view was clicked.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Launches a type chooser activity.
 */
final class PaymentMethodSelectClickListener implements View.OnClickListener {
    /**
     * The fragment.
     */
    final PaymentMethodDetailFragment fragment;

    PaymentMethodSelectClickListener(final PaymentMethodDetailFragment fragmentToUse) {
        this.fragment = fragmentToUse;
    }

    @Override
    public final void onClick(final View v) {
        // Needs the fragment attached at click time, since the intent is built from its activity.
        final Intent intent = IntentFactory.createIntent(fragment.getActivity(),
                StringIds.levelup_activity_select_payment_type);

        fragment.startActivity(intent);
    }
}
