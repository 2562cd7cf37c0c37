package com.meldelia.levelup.ui.fragment.navigation;

import android.content.Intent;
import android.view.View;

import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Click listener that opens the payment method detail screen. On each click it builds an intent
 * for the levelup_activity_payment_method_detail string id through IntentFactory and starts it
 * from NavigationListPaymentMethodFragment, with no extras.
 */
final class PaymentMethodDetailClickListener implements View.OnClickListener {
    final NavigationListPaymentMethodFragment fragment;

    PaymentMethodDetailClickListener(final NavigationListPaymentMethodFragment passedFragment) {
        fragment = passedFragment;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = IntentFactory.createIntent(fragment.getActivity(),
                StringIds.levelup_activity_payment_method_detail);
        fragment.startActivity(intent);
    }
}
