/*
 * Runnable the login fragment installs as the password field's IME action; running it performs the
 * same validate-and-submit step as button1, without the resumed check the click listener applies.
 */
package com.meldelia.levelup.ui.fragment.registration;

final class LoginSubmitRunnable implements Runnable {

    final AbstractLoginFragment fragment;

    private LoginSubmitRunnable(final AbstractLoginFragment fragment) {
        this.fragment = fragment;
    }

    LoginSubmitRunnable(final AbstractLoginFragment fragment, final byte unused) {
        this(fragment);
    }

    @Override
    public final void run() {
        AbstractLoginFragment.access$000(fragment);
    }
}
