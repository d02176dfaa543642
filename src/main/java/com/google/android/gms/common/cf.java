/*
 * Another g.bc subclass: the byte array goes straight to the superclass, and b() returns the
 * result of g.a.a.
 */
package com.google.android.gms.common;

final class cf extends g.bc {
    cf(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return g.a.a("");
    }
}
