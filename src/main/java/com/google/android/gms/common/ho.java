/*
 * Passes its bytes to the parent constructor; b() returns whatever f.a gives for an empty string.
 */
package com.google.android.gms.common;

final class ho extends ff {

     ho(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return f.a("");
    }
}
