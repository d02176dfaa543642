/*
 * Subclass of g.bc that passes its byte array to the superclass and overrides b() to return
 * g.a.a's result.
 */
package com.google.android.gms.common;

final class er extends g.bc {
    er(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return g.a.a("");
    }
}
