/*
 * Subclass of g.bc that hands its byte array to the superclass and overrides b() with the result
 * of g.a.a.
 */
package com.google.android.gms.common;

final class bu extends g.bc {

    bu(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return g.a.a("");
    }
}
