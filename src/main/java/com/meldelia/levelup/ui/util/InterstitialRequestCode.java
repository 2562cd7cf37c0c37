package com.meldelia.levelup.ui.util;

/**
 * Request codes of the screens shown in between, before the user goes on.
 */
public enum InterstitialRequestCode {

    /**
     * The lock screen asking for the PIN.
     */
    SECURITY,

    /**
     * The claim screen of a claim interstitial.
     */
    CLAIM;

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
        // Example: a fragment request that arrives as 0x10002 has the low bits 2, so it matches
        // the request code 2.
        return requestCode == (code & 0xffff);
    }
}
