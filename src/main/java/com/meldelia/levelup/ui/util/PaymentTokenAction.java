package com.meldelia.levelup.ui.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Actions the server may attach to a payment token ({@code payment_token.action}), asking the app
 * to lead the user somewhere.
 */
public enum PaymentTokenAction {

    /**
     * The user has to add a payment method before paying.
     */
    ADD_PAYMENT_METHOD("add_payment_method"); //$NON-NLS-1$

    /**
     * The value the server sends.
     */
    @NonNull
    private final String value;

    /**
     * @param value the value the server sends.
     */
    PaymentTokenAction(@NonNull final String value) {
        this.value = value;
    }

    /**
     * @param value the value of {@code payment_token.action}.
     * @return the action {@code value} names, or null if it names none.
     */
    @Nullable
    public static PaymentTokenAction fromString(@NonNull final String value) {
        for (final PaymentTokenAction action : values()) {
            // Matching is exact and case-sensitive. An unknown or differently cased value returns
            // null, where valueOf would throw.
            if (action.value.equals(value)) {
                return action;
            }
        }

        return null;
    }
}
