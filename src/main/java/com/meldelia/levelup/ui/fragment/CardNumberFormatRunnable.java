package com.meldelia.levelup.ui.fragment;

import com.meldelia.levelup.ui.util.ViewUtils;

/**
 * Runnable that refreshes the card number view while the fragment is resumed and a number has been entered.
 */
final class CardNumberFormatRunnable implements Runnable {
    /** Fragment we're attached to. */
    final AbstractCreditCardAddFragment fragment;

    /**
     * @param f the {@link AbstractCreditCardAddFragment} who owns these views.
     */
    /* package */CardNumberFormatRunnable(final AbstractCreditCardAddFragment f) {
        this.fragment = f;
    }

    @Override
    public void run() {
        // Refreshes only when resumed and some digits were entered; an empty number is left
        // untouched.
        if (fragment.resumed && fragment.getCardNumber().length() > 0) {
            ViewUtils.refresh(fragment.getCardNumberView());
        }
    }
}
