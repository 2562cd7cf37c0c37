/*
 * Click handler for the registration screen: a click on button1 while the fragment is resumed runs
 * the e-mail validation and registration lookup in access$000. Clicks on other views, and clicks
 * while the fragment is not resumed, are ignored.
 */
package com.meldelia.levelup.ui.fragment.registration;

import android.view.View;

final class RegistrationFragmentClickListener implements View.OnClickListener {

    final AbstractRegistrationFragment fragment;

    private RegistrationFragmentClickListener(final AbstractRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored.
     */
    RegistrationFragmentClickListener(final AbstractRegistrationFragment fragment, final byte unused) {
        this(fragment);
    }

    @Override
    public final void onClick(final View v) {
        // Clicks are ignored unless the fragment is resumed.
        if (!fragment.isResumed()) {
            return;
        }

        switch (v.getId()) {
            case android.R.id.button1: {
                AbstractRegistrationFragment.access$000(fragment);
                break;
            }
            default:
                break;
        }
    }
}
