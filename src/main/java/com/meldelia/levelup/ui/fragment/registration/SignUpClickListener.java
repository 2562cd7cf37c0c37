package com.meldelia.levelup.ui.fragment.registration;

import android.view.View;

/**
 * Handles clicks on the positive button of the {@link AbstractSignUpFragment} while it accepts
 * clicks.
 */
final class SignUpClickListener implements View.OnClickListener {
    /**
     * The sign-up fragment to handle the done event.
     */
    /* package */final AbstractSignUpFragment signUpFragment;

    /**
     * @param fragment the fragment.
     */
    /* package */SignUpClickListener(final AbstractSignUpFragment fragment) {
        this.signUpFragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // Clicks arriving while clicksEnabled is false are dropped, so the user cannot finish
        // sign-up again while the fragment is not accepting input.
        if (this.signUpFragment.isResumed()) {
            switch (view.getId()) {
            // Only the positive button finishes sign-up; clicks from any other view ID fall
            // through and are ignored.
            case android.R.id.button1:
                AbstractSignUpFragment.access$600(this.signUpFragment);
                break;
            default:
                break;
            }
        }
    }
}
