/*
 * Subclass of g.bc that hands its byte array to the superclass and supplies b().
 */
package com.google.android.gms.common;

final class fq extends g.bc {
    fq(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return g.a.a("");
    }
}
