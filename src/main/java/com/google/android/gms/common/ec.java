/*
 * Subclass of ff that hands its constructor bytes straight to ff and overrides b() to return f.a's
 * result for a fixed string.
 */
package com.google.android.gms.common;

final class ec extends ff {
    ec(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return f.a("");
    }
}
