package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.fragment.PaymentMethodDetailFragment;

/**
 * The screen showing the user's payment method (string
 * {@code levelup_activity_payment_method_detail}), opened from the drawer. It hosts a
 * {@link PaymentMethodDetailFragment}.
 */
public final class PaymentMethodDetailActivity extends NavigationActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before the transaction, because the fragment goes into its
        // levelup_activity_content container.
        setContentView(LayoutIds.levelup_activity_payment_method_detail);
        setTitle(R.string.levelup_title_payment_method_detail);

        // On recreation the fragment manager restores the fragment.
        if (null == savedInstanceState) {
            // This runs only on first creation. Adding it again after a restore would put a second
            // fragment on top of the restored one.
            getSupportFragmentManager().beginTransaction().add(ViewIds.levelup_activity_content,
                    new PaymentMethodDetailFragment(), PaymentMethodDetailFragment.class.getName())
                    .commit();
        }
    }
}
