/*
 * Same as fe: hands bytes to g.bc, and b returns g.a.a of a constant string.
 */
package com.google.android.gms.common;

final class ff extends g.bc {
    ff(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return g.a.a("");
    }
}
