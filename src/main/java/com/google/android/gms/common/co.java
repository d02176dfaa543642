/*
 * Passes its byte array up to g.bc and overrides b to return g.a.a's result.
 */
package com.google.android.gms.common;

final class co extends g.bc {

    co(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return g.a.a("");
    }
}
