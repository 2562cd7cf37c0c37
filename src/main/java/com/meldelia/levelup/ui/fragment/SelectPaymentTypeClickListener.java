package com.meldelia.levelup.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Handle clicks that open the payment type selection.
 */
final class SelectPaymentTypeClickListener implements View.OnClickListener {
    /** Fragment we're attached to. */
    final AbstractEditCreditCardsFragment fragment;

    /**
     * @param f the {@link AbstractEditCreditCardsFragment} who owns these views.
     */
    /* package */SelectPaymentTypeClickListener(final AbstractEditCreditCardsFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(final View button) {
        // Fails fast if the fragment has no activity, since the intent needs a context.
        final Intent selectPaymentTypeIntent =
                IntentFactory.createIntent(FormatUtils.checkNotNull(fragment.getActivity()),
                        StringIds.levelup_activity_select_payment_type);

        fragment.startActivity(selectPaymentTypeIntent);
    }
}
