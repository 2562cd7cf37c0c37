/*
 * Subclass of ff whose constructor hands a byte array to ff, and whose override of b returns f.a
 * called with a constant, ignoring that array.
 */
package com.google.android.gms.common;

final class fk extends ff {
	fk(final byte hash[]) {
		super(hash);
	}

	@Override
	protected final byte[] b() {
		return f.a("");
	}
}
