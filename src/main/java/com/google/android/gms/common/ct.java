/*
 * Passes its byte array up to g.bc and overrides b to return g.a.a's result.
 */
package com.google.android.gms.common;

final class ct extends g.bc {

    ct(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return g.a.a("");
    }
}
