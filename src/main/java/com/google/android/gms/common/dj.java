/*
 * Subclass of g.bc that forwards its byte array and overrides b() with g.a.a's result.
 */
package com.google.android.gms.common;

final class dj extends g.bc {

	dj(byte[] seed) {
		super(seed);
	}

	@Override
	protected byte[] b() {
		return g.a.a("");
	}

}
