/*
 * Extends g.bc, passing the constructor's byte array to the superclass and overriding b() with the
 * result of g.a.a.
 */
package com.google.android.gms.common;

final class eo extends g.bc {
    eo(byte[] array) {
        super(array);
    }
    
    @Override
    protected byte[] b() {
        return g.a.a("");
    }
}
