/*
 * Passes a byte array to the ff constructor and overrides b to return what f.a gives.
 */
package com.google.android.gms.common;

final class hh extends ff {
  hh(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] b() {
    return f.a("");
  }
}
