/*
 * Built like dt and dx: the bytes go to g.bc, and b() returns g.a.a("").
 */
package com.google.android.gms.common;

final class dy extends g.bc
{
    dy(byte[] inputBytes)
    {
        super(inputBytes);
    }

    @Override
    protected byte[] b()
    {
        return g.a.a("");
    }
}
