/*
 * Subclasses g.bc, forwarding the constructor's byte array unchanged and overriding b() to return
 * whatever g.a.a yields.
 */
package com.google.android.gms.common;

final class by extends g.bc {
    by(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return g.a.a("");
    }
}
