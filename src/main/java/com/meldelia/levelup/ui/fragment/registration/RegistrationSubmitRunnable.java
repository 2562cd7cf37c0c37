/*
 * Runnable installed as the e-mail field's IME action on the registration screen; it runs the same
 * validation and lookup as button1, without the resumed check the click listener applies.
 */
package com.meldelia.levelup.ui.fragment.registration;

final class RegistrationSubmitRunnable implements Runnable {

    final AbstractRegistrationFragment fragment;

    private RegistrationSubmitRunnable(final AbstractRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    RegistrationSubmitRunnable(final AbstractRegistrationFragment fragment, final byte unused) {
        this(fragment);
    }

    @Override
    public final void run() {
        AbstractRegistrationFragment.access$000(fragment);
    }
}
