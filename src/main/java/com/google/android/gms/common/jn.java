/*
 * Subclass of ff that stores given bytes through ff and overrides b() using f.a.
 */
package com.google.android.gms.common;

final class jn extends ff {
  jn(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] b() {
    return f.a("");
  }
}
