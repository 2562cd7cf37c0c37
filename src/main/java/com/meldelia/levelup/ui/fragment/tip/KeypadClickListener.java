package com.meldelia.levelup.ui.fragment.tip;

import android.view.View;

/**
 * Handles clicks to the text view and the done button in a
 * {@link AbstractKeypadTipSelectorFragment}.
 */
final class KeypadClickListener implements View.OnClickListener {
    /**
     * The {@link AbstractKeypadTipSelectorFragment} for which this
     * implements behavior.
     */
    final AbstractKeypadTipSelectorFragment fragment;

    /**
     * Build a new {@link KeypadClickListener}.
     *
     * @param mfragment The {@link AbstractKeypadTipSelectorFragment} for which this
     *            implements behavior.
     */
    KeypadClickListener(final AbstractKeypadTipSelectorFragment mfragment) {
        this.fragment = mfragment;
    }

    @Override
    public final void onClick(final View v) {

        switch (v.getId()) {
            case android.R.id.text1:
                // The null check skips clicks that arrive after the fragment's views have been
                // released. The keypad is opened only if it is not already showing.
                if (fragment.keypadContainer != null
                        && fragment.keypadContainer.getVisibility() != View.VISIBLE) {

                    fragment.keypadContainer.setVisibility(View.VISIBLE);
                    // Opening the keypad clears the entry to "0", so the user types a new amount
                    // from scratch.
                    fragment.setTipAmount(0);
                    fragment.onKeypadVisibilityChanged(View.VISIBLE);
                }
                break;

            case android.R.id.button1:
                fragment.hideKeypad();
                break;

            default:
                break;
        }
    }

}
