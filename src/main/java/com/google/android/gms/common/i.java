/*
 * Final ff subclass that passes its constructor bytes to ff and overrides b to return f.a's
 * output.
 */
package com.google.android.gms.common;

final class i extends ff {

    i(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return f.a("");
    }
}
