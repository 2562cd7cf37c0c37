package com.meldelia.levelup.ui.fragment;

/**
 * Runnable that submits the {@link AbstractForgotPasswordFragment}.
 */
final class ForgotPasswordRunnable implements Runnable {
    /** Fragment we're attached to. */
    final AbstractForgotPasswordFragment fragment;

    /**
     * @param apf the {@link AbstractForgotPasswordFragment} who owns these views.
     */
    private ForgotPasswordRunnable(final AbstractForgotPasswordFragment apf) {
        this.fragment = apf;
    }

    /**
     * @param apf the {@link AbstractForgotPasswordFragment} who owns these views.
     * @param unused not used.
     */
    /* package */ForgotPasswordRunnable(final AbstractForgotPasswordFragment apf, final byte unused) {
        this(apf);
    }

    @Override
    public void run() {
        // Submits on whatever thread runs this runnable.
        fragment.submit();
    }
}
