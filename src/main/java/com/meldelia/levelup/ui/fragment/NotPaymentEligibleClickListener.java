/*
 * Click listener that opens the select payment type screen from the fragment; the clicked view's
 * id is not checked, so every view routed here leads to the same screen.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.util.IntentFactory;

/** Handle clicks for the NotPaymentEligibleFragment. */
final class NotPaymentEligibleClickListener implements View.OnClickListener {
    /** The fragment. */
    final NotPaymentEligibleFragment fragment;

    NotPaymentEligibleClickListener(final NotPaymentEligibleFragment fragmentToUse) {
        fragment = fragmentToUse;
    }

    @Override
    public final void onClick(final View v) {
        // The fragment must be attached at click time, since the intent is built from its
        // activity.
        final Intent intent = IntentFactory.createIntent(FormatUtils.checkNotNull(fragment.getActivity()),
                StringIds.levelup_activity_select_payment_type);

        fragment.startActivity(intent);
    }
}
