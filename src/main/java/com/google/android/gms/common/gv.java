/*
 * Passes its byte array up to ff and overrides b() with f.a's result.
 */
package com.google.android.gms.common;

final class gv extends ff {
    gv(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return f.a("");
    }
}
