/*
 * Subclass of g.bc that hands its byte array to the superclass and supplies b() from g.a.a.
 */
package com.google.android.gms.common;

final class ec extends g.bc {
    ec(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return g.a.a("");
    }
}
