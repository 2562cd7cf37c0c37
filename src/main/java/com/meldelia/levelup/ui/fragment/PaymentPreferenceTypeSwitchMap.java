package com.meldelia.levelup.ui.fragment;

import com.meldelia.levelup.core.model.PaymentPreferenceType;

/** Maps {@link PaymentPreferenceType} ordinals to switch case numbers. */
/* package */final class PaymentPreferenceTypeSwitchMap {

    /** Case number for each {@link PaymentPreferenceType} ordinal. */
    static final int[] SWITCH_MAP = new int[PaymentPreferenceType.values().length];

    static {
        try {
            SWITCH_MAP[PaymentPreferenceType.INSTANT_BILLING.ordinal()] = 1;
        } catch (final NoSuchFieldError e) {
            // Constant not present at runtime.
        }
        try {
            SWITCH_MAP[PaymentPreferenceType.MONTHLY_BILLING.ordinal()] = 2;
        } catch (final NoSuchFieldError e) {
            // Constant not present at runtime.
        }
        try {
            SWITCH_MAP[PaymentPreferenceType.PRELOAD.ordinal()] = 3;
        } catch (final NoSuchFieldError e) {
            // Constant not present at runtime.
        }
    }
}
