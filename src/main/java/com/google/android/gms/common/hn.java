/*
 * Hands the given bytes to the parent constructor and makes b() return f.a of an empty string.
 */
package com.google.android.gms.common;

final class hn extends ff {

	 hn(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return f.a("");
    }
}
