/*
 * Passes its byte array up to g.bc and overrides b to return g.a.a's result.
 */
package com.google.android.gms.common;

final class cu extends g.bc {

    cu(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return g.a.a("");
    }
}
