/*
 * Hosts the payment preference fragment. Callers store the chosen type in the launch intent with
 * putSelectedPaymentPreferenceType, and onCreate reads it back and passes it as the fragment's
 * argument.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.meldelia.levelup.core.model.PaymentPreferenceType;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.fragment.AbstractSelectPaymentPreferenceFragment;

/**
 * Activity for selecting a payment preference.
 */
public final class SelectPaymentPreferenceActivity extends BaseActivity {

    /**
     * The extra key is derived from the fragment class and a name, so the writer and the reader
     * here share it.
     */
    private static final String EXTRA_SELECTED_PAYMENT_PREFERENCE_TYPE = ClassKeyFactory.getKey(
            AbstractSelectPaymentPreferenceFragment.class,
            "selectedPaymentPreferenceType");

    /**
     * Add the arguments required by {@link AbstractSelectPaymentPreferenceFragment} to launch this
     * activity via an intent.
     *
     * @param intent the {@link Intent} to launch this activity.
     * @param paymentPreferenceType the payment preference type that is selected, or null
     */
    public static void putSelectedPaymentPreferenceType(final Intent intent,
            final PaymentPreferenceType paymentPreferenceType) {
        // The enum is stored by name, and null stays null, so "nothing selected" survives the
        // round trip.
        intent.putExtra(EXTRA_SELECTED_PAYMENT_PREFERENCE_TYPE,
                paymentPreferenceType != null ? paymentPreferenceType.name() : null);
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.levelup_activity_select_payment_preference);
        setTitle(StringIds.levelup_title_select_payment_preference);

        // This runs only on first creation. After a restore the fragment manager brings back the
        // existing fragment, so adding it again would create a duplicate.
        if (null == savedInstanceState) {
            final AbstractSelectPaymentPreferenceFragment fragment =
                    new SelectPaymentPreferenceActivity$SelectPaymentPreferenceFragmentImpl();
            final String selectedType = getIntent().getStringExtra(EXTRA_SELECTED_PAYMENT_PREFERENCE_TYPE);
            // A name that matches no PaymentPreferenceType makes valueOf throw
            // IllegalArgumentException; a missing extra gives null.
            fragment.setArguments(new Bundle(),
                    selectedType != null ? PaymentPreferenceType.valueOf(selectedType) : null);

            getSupportFragmentManager().beginTransaction().add(
                    ViewIds.levelup_activity_content,
                    fragment,
                    AbstractSelectPaymentPreferenceFragment.class.getName())
                    .commit();
        }
    }

}
