package com.meldelia.levelup.ui.fragment;

/**
 * The {@link Runnable} to add a credit card.
 */
final class CreditCardAddRunnable implements Runnable {
    /**
     * The fragment we're attached to.
     */
    final AbstractCreditCardAddFragment fragment;

    /**
     * @param f the {@link AbstractCreditCardAddFragment} who owns this.
     */
    private CreditCardAddRunnable(final AbstractCreditCardAddFragment f) {
        this.fragment = f;
    }

    /**
     * @param f the {@link AbstractCreditCardAddFragment} who owns this.
     * @param unused not used.
     */
    /* package */CreditCardAddRunnable(final AbstractCreditCardAddFragment f, final byte unused) {
        this(f);
    }

    @Override
    public void run() {
        // Delegates straight to the fragment, so posting this defers the add to the handler's
        // thread.
        fragment.addCreditCard();
    }
}
