/*
 * Forwards its constructor bytes to ff, and b() returns whatever f.a yields.
 */
package com.google.android.gms.common;

final class gy extends ff {
    gy(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return f.a("");
    }
}
