package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.fragment.AbstractSelectPaymentTypeFragment;

/**
 * The screen for choosing how to pay (string {@code levelup_activity_select_payment_type}), opened
 * from the code screen's message, the not-eligible screen, the payment method details, the card
 * list and the gift card order. It hosts a {@link SelectPaymentTypeActivity$SelectPaymentTypeFragmentImpl}.
 */
public final class SelectPaymentTypeActivity extends NavigationActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must exist before the fragment is added into its content container.
        setContentView(LayoutIds.levelup_activity_select_payment_type);
        setTitle(StringIds.levelup_title_select_payment_type);

        // On recreation the fragment manager restores the fragment.
        if (null == savedInstanceState) {
            // The tag is the abstract base's class name rather than this subclass's name. A lookup
            // by AbstractSelectPaymentTypeFragment's name therefore finds this fragment. It is
            // added only on first creation.
            getSupportFragmentManager().beginTransaction().add(ViewIds.levelup_activity_content,
                    new SelectPaymentTypeActivity$SelectPaymentTypeFragmentImpl(),
                    AbstractSelectPaymentTypeFragment.class.getName()).commit();
        }
    }
}
