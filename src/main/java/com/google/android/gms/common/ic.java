/*
 * Passes its bytes to the superclass and overrides b() with the result of f.a.
 */
package com.google.android.gms.common;

final class ic
extends ff {
    ic(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return f.a("");
    }
}
