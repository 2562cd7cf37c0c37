/*
 * Passes its bytes to the superclass and overrides b() with the result of f.a.
 */
package com.google.android.gms.common;

final class jd
extends ff {
    jd(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return f.a("");
    }
}
