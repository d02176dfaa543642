/*
 * Passes its byte array to g.bc; b returns g.a.a's result for a fixed string literal.
 */
package com.google.android.gms.common;

final class fe extends g.bc {
    fe(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return g.a.a("");
    }
}
