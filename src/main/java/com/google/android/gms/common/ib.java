/*
 * Final ff subclass that forwards its byte array to ff and returns the bytes f.a produces from b.
 */
package com.google.android.gms.common;

final class ib extends ff {

    ib(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return f.a("");
    }
}
