/*
 * Hands the given bytes to ff and answers b() with the array f.a returns.
 */
package com.google.android.gms.common;

final class gw extends ff {
    gw(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return f.a("");
    }
}
