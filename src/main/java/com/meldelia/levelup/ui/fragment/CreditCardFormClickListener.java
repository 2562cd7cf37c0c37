package com.meldelia.levelup.ui.fragment;

import android.view.View;

import com.meldelia.levelup.ui.R;

/**
 * Handles the clicks on the expiration date field and the add button of {@link AbstractCreditCardAddFragment}.
 */
/* package */final class CreditCardFormClickListener implements View.OnClickListener {

    /**
     * The fragment whose views are handled.
     */
    /* package */final AbstractCreditCardAddFragment fragment;

    /**
     * @param fragment the fragment whose views are handled.
     */
    /* package */CreditCardFormClickListener(final AbstractCreditCardAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // One listener serves both views, told apart by id; clicks from any other view are
        // ignored.
        final int id = view.getId();
        if (R.id.levelup_cc_expiration == id) {
            fragment.onExpirationClicked();
        } else if (android.R.id.button1 == id) {
            fragment.addCreditCard();
        }
    }
}
