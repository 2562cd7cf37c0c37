package com.meldelia.levelup.ui.fragment.navigation;

import android.support.v4.widget.q;
import android.view.View;

final class PaymentMethodClickListener extends q {
    final NavigationListPaymentMethodFragment fragment;

    PaymentMethodClickListener(final NavigationListPaymentMethodFragment passedFragment) {
        fragment = passedFragment;
    }

    @Override
    public final void a(final View v) {
        // Reloads the payment methods when triggered.
        fragment.loadPaymentMethods();
    }
}
