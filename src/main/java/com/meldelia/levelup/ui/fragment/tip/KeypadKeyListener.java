package com.meldelia.levelup.ui.fragment.tip;

import android.view.View;

import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.ViewIds;

/**
 * Handles clicks to the keypad in a
 * {@link AbstractKeypadTipSelectorFragment}.
 */
final class KeypadKeyListener implements View.OnClickListener {
    /**
     * The {@link AbstractKeypadTipSelectorFragment} for which this
     * implements behavior.
     */
    final AbstractKeypadTipSelectorFragment fragment;

    /**
     * Build a new {@link KeypadKeyListener}.
     *
     * @param mfragment The {@link AbstractKeypadTipSelectorFragment} for
     *            which this implements behavior.
     */
    KeypadKeyListener(final AbstractKeypadTipSelectorFragment mfragment) {
        this.fragment = mfragment;
    }

    @Override
    public final void onClick(final View v) {
        if (v.getId() == ViewIds.levelup_keypad_key_backspace) {
            fragment.deleteLastDigit();
        } else {
            if (v.getTag() == null) {
                return;
            }

            // The tag is parsed and re-appended, so only integer tags can be added. The tagless
            // views are skipped above, so the tag is never null here.
            fragment.enteredDigits
                    .append(Integer.valueOf(v.getTag().toString()));

            // Each digit is appended first and then checked against the cents maximum. If the new
            // value goes over it, that digit is removed again, so the entry never exceeds the
            // limit.
            if (fragment.getResources().getInteger(
                    IntegerResourceIds.levelup_tip_us_cents_maximum_value) < fragment.getEnteredTipValue()) {

                fragment.deleteLastDigit();
            } else {
                fragment.updateTipDisplay();
            }
        }
    }

}
