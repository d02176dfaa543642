/*
 * Extends g.bc, passing its byte array to super and overriding b() with g.a.a on an empty string.
 */
package com.google.android.gms.common;

final class dp extends g.bc {
    dp(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return g.a.a("");
    }
}
