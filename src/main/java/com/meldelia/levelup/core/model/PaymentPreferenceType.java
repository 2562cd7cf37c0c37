package com.meldelia.levelup.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * How the user pays: each payment is charged at once, payments are charged together once a
 * month, or payments are taken from credit the user preloads. JSON values are the lower-case
 * names, e.g. {@code instant_billing}.
 */
public enum PaymentPreferenceType {

    /** Each payment is charged when it is made. */
    @SerializedName("instant_billing")
    INSTANT_BILLING,

    /** Payments are charged together on the monthly billing day. */
    @SerializedName("monthly_billing")
    MONTHLY_BILLING,

    /** Payments are taken from preloaded credit, which is topped up when it runs low. */
    @SerializedName("preload")
    PRELOAD
}
