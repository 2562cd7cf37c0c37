/*
 * Click listener that opens the payment preference selection screen, passing the preference type
 * of the fragment's current payment method as an intent extra.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.activity.SelectPaymentPreferenceActivity;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Opens the payment preference selection screen.
 */
final class SelectPaymentPreferenceClickListener implements View.OnClickListener {

    final PaymentMethodDetailFragment fragment;

    SelectPaymentPreferenceClickListener(final PaymentMethodDetailFragment fragmentToUse) {
        fragment = fragmentToUse;
    }

    @Override
    public final void onClick(final View v) {
        final Intent chooserIntent = IntentFactory.createIntent(fragment.getActivity(),
                StringIds.levelup_activity_select_payment_preference);

        // mPaymentMethod is filled by the payment method loader callbacks; until that load
        // finishes, or when it yields null, a null preference type is passed.
        SelectPaymentPreferenceActivity.putSelectedPaymentPreferenceType(chooserIntent,
                fragment.mPaymentMethod != null ?
                        fragment.mPaymentMethod.getPaymentPreferenceType() :
                        null);
        fragment.startActivity(chooserIntent);
    }
}
