/*
 * Handles clicks for the login screen's two buttons while the fragment is resumed. button1 runs
 * the validate-and-submit step access$000, and button2 hands the current trimmed e-mail to
 * onSecondaryActionClicked. Any other view id does nothing.
 */
package com.meldelia.levelup.ui.fragment.registration;

import android.view.View;

final class LoginFragmentClickListener implements View.OnClickListener {

    final AbstractLoginFragment fragment;

    private LoginFragmentClickListener(final AbstractLoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored; this is the constructor the login fragment calls.
     */
    LoginFragmentClickListener(final AbstractLoginFragment fragment, final byte unused) {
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
                AbstractLoginFragment.access$000(fragment);
                break;
            }
            case android.R.id.button2: {
                fragment.onSecondaryActionClicked(fragment.getActivity(), fragment.getEmail());
                break;
            }
            default:
                break;
        }
    }
}
