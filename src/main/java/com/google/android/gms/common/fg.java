/*
 * Hands its bytes to g.bc; b yields whatever g.a.a returns for the literal argument.
 */
package com.google.android.gms.common;

final class fg extends g.bc {
    fg(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return g.a.a("");
    }
}
