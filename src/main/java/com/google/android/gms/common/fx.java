/*
 * Extends ff, passing its byte array to ff's constructor and overriding b() to return f.a's
 * result.
 */
package com.google.android.gms.common;

final class fx extends ff {

    fx(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return f.a("");
    }
}
