/*
 * Forwards the constructor bytes to the parent and overrides b() to return f.a called with an
 * empty string.
 */
package com.google.android.gms.common;

final class hs extends ff {

     hs(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return f.a("");
    }
}
