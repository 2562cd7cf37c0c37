package com.meldelia.levelup.ui.fragment.registration;

/**
 * A runnable that triggers the sign-up fragment's done action.
 */
final class SignUpRunnable implements Runnable {
    /**
     * The sign-up fragment to handle the done event.
     */
    /* package */final AbstractSignUpFragment signUpFragment;

    /**
     * @param fragment the fragment.
     */
    /* package */SignUpRunnable(final AbstractSignUpFragment fragment) {
        this.signUpFragment = fragment;
    }

    @Override
    public void run() {
        // Unlike the click listener, this does not check clicksEnabled, so whoever posts this
        // runnable decides when finishing is allowed.
        AbstractSignUpFragment.access$600(signUpFragment);
    }
}
