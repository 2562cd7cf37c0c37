/*
 * Passes the given byte array to the superclass constructor and overrides b() with the array
 * returned by f.a.
 */
package com.google.android.gms.common;

final class ft extends ff {
  ft(byte[] bytes) {
      super(bytes);
  }

  @Override
  protected final byte[] b() {
      return f.a("");
  }
}
