/*
 * Subclass of ff passing its bytes upward, with b() delegating to f.a.
 */
package com.google.android.gms.common;

final class ju extends ff {
  ju(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected final byte[] b() {
    return f.a("");
  }
}
