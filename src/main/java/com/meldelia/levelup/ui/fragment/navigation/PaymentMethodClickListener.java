package com.meldelia.levelup.ui.fragment.navigation;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Drawer listener that calls loadPaymentMethods on NavigationListPaymentMethodFragment each time
 * the drawer finishes opening. Other drawer events keep SimpleDrawerListener's empty defaults.
 */
final class PaymentMethodClickListener extends DrawerLayout.SimpleDrawerListener {
    final NavigationListPaymentMethodFragment fragment;

    PaymentMethodClickListener(final NavigationListPaymentMethodFragment passedFragment) {
        fragment = passedFragment;
    }

    @Override
    public final void onDrawerOpened(final View v) {
        fragment.loadPaymentMethods();
    }
}
