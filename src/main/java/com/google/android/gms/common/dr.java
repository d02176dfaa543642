/*
 * Extends g.bc, forwarding the constructor bytes to super and answering b() from g.a.a("").
 */
package com.google.android.gms.common;

final class dr extends g.bc {
    dr(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return g.a.a("");
    }
}
