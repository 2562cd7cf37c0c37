package com.meldelia.levelup.ui.fragment;

import android.view.View;

/**
 * A click listener to handle clicks in the LoginOrRegisterChooser Fragment.
 */
final class LoginOrRegisterClickListener implements View.OnClickListener {
    /**
     * The fragment.
     */
    final LoginOrRegisterChooserFragment fragment;

    LoginOrRegisterClickListener(final LoginOrRegisterChooserFragment fragmentToUse) {
        fragment = fragmentToUse;
    }

    @Override
    public final void onClick(final View v) {
        // Clicks are ignored unless the fragment is resumed; only button1 has an action.
        if (fragment.isResumed()) {
            switch (v.getId()) {
                case android.R.id.button1:
                    fragment.startRegistrationFlow();
                    break;

                default:
                    break;
            }
        }

    }
}
