/*
 * Subclass of ff that hands its byte array to ff and supplies b() from f.a.
 */
package com.google.android.gms.common;

final class jm extends ff {
  jm(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] b() {
    return f.a("");
  }
}
