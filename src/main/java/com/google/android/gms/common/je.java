/*
 * Passes its bytes to the superclass and overrides b() with the result of f.a.
 */
package com.google.android.gms.common;

final class je
extends ff {
    je(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return f.a("");
    }
}
