/*
 * Passes its constructor bytes to g.bc and overrides b() to return g.a.a("").
 */
package com.google.android.gms.common;

final class dt extends g.bc
{
    dt(byte[] inputBytes)
    {
        super(inputBytes);
    }

    @Override
    protected byte[] b()
    {
        return g.a.a("");
    }
}
