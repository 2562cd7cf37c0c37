package com.meldelia.levelup.core.net.error;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Codes of the errors the API server reports (see {@code Error#getCode()}) for which the app
 * shows its own text.
 */
public enum ErrorCode {

    /**
     * The user has no credit card.
     */
    NO_CREDIT_CARD("no_credit_card"),

    /**
     * The user's card is a debit card, which this app does not accept.
     */
    DEBIT_CARD_ONLY("debit_card_only"),

    /**
     * The user has an unpaid bundle.
     */
    DELINQUENT_BUNDLE("delinquent_bundle"),

    /**
     * The user has too many chargebacks.
     */
    EXCESSIVE_CHARGEBACKS("excessive_chargebacks");

    /**
     * The code as the server sends it.
     */
    @NonNull
    private final String mCode;

    /**
     * @param code the code as the server sends it.
     */
    ErrorCode(@NonNull final String code) {
        mCode = code;
    }

    /**
     * @param code a code as the server sends it.
     * @return the matching constant, or null for codes without one.
     */
    @Nullable
    public static ErrorCode fromCode(@NonNull final String code) {
        ErrorCode result = null;

        // Exact, case-sensitive match: "No_credit_card" gives null. A null code also gives null,
        // because equals(null) is false.
        for (final ErrorCode errorCode : values()) {
            if (errorCode.mCode.equals(code)) {
                result = errorCode;
                break;
            }
        }

        return result;
    }

    /**
     * @return the code as the server sends it.
     */
    @NonNull
    @Override
    public String toString() {
        // Returns the server code, not the constant name. Use name() to get "NO_CREDIT_CARD".
        return mCode;
    }
}
