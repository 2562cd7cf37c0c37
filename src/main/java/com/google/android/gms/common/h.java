/*
 * Passes a byte array to the ff constructor and overrides b to return what f.a gives.
 */
package com.google.android.gms.common;

final class h extends ff {
  h(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] b() {
    return f.a("");
  }
}
