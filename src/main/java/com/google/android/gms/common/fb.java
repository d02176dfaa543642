/*
 * Wraps a byte array in g.bc and overrides b to return a byte array from g.a.a.
 */
package com.google.android.gms.common;

final class fb extends g.bc {
    fb(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return g.a.a("");
    }
}
