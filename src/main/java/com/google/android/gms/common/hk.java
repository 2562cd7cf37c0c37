/*
 * Subclass of ff that hands its byte array to ff's constructor and overrides b() to return f.a
 * applied to an empty string.
 */
package com.google.android.gms.common;

final class hk extends ff {
    hk(byte[] initial) {
        super(initial);
    }

    @Override
    protected final byte[] b() {
        return f.a("");
    }
}
