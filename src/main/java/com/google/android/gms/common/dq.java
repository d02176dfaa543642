/*
 * Extends g.bc with the same body as dp: the bytes go to super, and b() returns g.a.a("").
 */
package com.google.android.gms.common;

final class dq extends g.bc {
    dq(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return g.a.a("");
    }
}
