/*
 * Same shape as cf: passes its byte array to g.bc and overrides b() to return g.a.a's result.
 */
package com.google.android.gms.common;

final class cg extends g.bc {
    cg(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return g.a.a("");
    }
}
