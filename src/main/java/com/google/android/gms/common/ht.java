/*
 * Final ff subclass that hands its byte array to ff's constructor and returns f.a's result from b.
 */
package com.google.android.gms.common;

final class ht extends ff {

    ht(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return f.a("");
    }
}
