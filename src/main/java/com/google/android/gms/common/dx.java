/*
 * Built like dt: the bytes go to g.bc, and b() returns g.a.a("").
 */
package com.google.android.gms.common;

final class dx extends g.bc
{
    dx(byte[] inputBytes)
    {
        super(inputBytes);
    }

    @Override
    protected byte[] b()
    {
        return g.a.a("");
    }
}
