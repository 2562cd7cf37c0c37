/*
 * Subclass of ff that hands its bytes to ff and overrides b using f.a.
 */
package com.google.android.gms.common;

final class dk extends ff {

    dk(byte[] data) {
        super(data);
    }

    @Override
    protected final byte[] b() {
        return f.a("");
    }
}
