package com.meldelia.levelup.ui.fragment;

import android.text.Editable;

import com.meldelia.levelup.ui.text.SimpleTextWatcher;

/**
 * Shows a card number in groups of four digits ({@code 4111 1111 1111 1111}) while it is typed. Anything but digits
 * is dropped.
 */
/* package */final class CardNumberTextWatcher extends SimpleTextWatcher {

    /**
     * The number of digits per group.
     */
    private static final int GROUP_SIZE = 4;

    @Override
    public void afterTextChanged(final Editable s) {
        final String formatted = format(s.toString());
        // Replacing the text calls this method again; it then finds the text formatted and stops.
        if (!formatted.equals(s.toString())) {
            s.replace(0, s.length(), formatted);
        }
    }

    /**
     * @param text the entered text.
     * @return the digits of {@code text} in groups of four, separated by single spaces.
     */
    /* package */static String format(final String text) {
        // Example: "4111-1111 11" keeps "4111111111" and becomes "4111 1111 11".
        final String digits = text.replaceAll("[^0-9]", ""); //$NON-NLS-1$ //$NON-NLS-2$
        // One extra slot per full group: 16 digits reserve 20, enough for the 19 characters
        // needed.
        final StringBuilder formatted = new StringBuilder(digits.length() + digits.length() / GROUP_SIZE);
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before each digit that opens a group, so there is never a leading or
            // trailing space.
            if (0 != i && 0 == i % GROUP_SIZE) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        return formatted.toString();
    }
}
