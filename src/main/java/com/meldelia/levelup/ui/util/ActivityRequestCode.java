package com.meldelia.levelup.ui.util;

/**
 * Request codes of the screens that are started for a result.
 */
public enum ActivityRequestCode {

    /**
     * The permissions request screen.
     */
    PERMISSIONS_REQUEST,

    /**
     * The screen explaining why the user cannot pay.
     */
    NOT_PAYMENT_ELIGIBLE,

    /**
     * The landing screen of a logged-out user.
     */
    LOGGED_OUT_LANDING;

    /**
     * The request code, unique within the process.
     */
    public final int requestCode = IdGenerator.nextId();

    /**
     * A request code that a support-library fragment passed to {@code startActivityForResult}
     * reaches its activity with the fragment's index in the upper 16 bits, so only the lower 16
     * bits are compared.
     *
     * @param code a request code from {@code onActivityResult}.
     * @return true if {@code code} is this request code.
     */
    public boolean matches(final int code) {
        // For example, 0x00010005 from a fragment matches a code of 5. A request code above 16
        // bits could never match.
        return requestCode == (code & 0xffff);
    }
}
