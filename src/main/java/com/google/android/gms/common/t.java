/*
 * Passes the constructor's byte array up to g.bc and overrides b() to return g.a.a applied to an
 * empty string.
 */
package com.google.android.gms.common;

final class t
  extends g.bc
{
  t(byte[] paramArrayOfByte)
  {
    super(paramArrayOfByte);
  }
  
  @Override
  protected final byte[] b()
  {
    return g.a.a("");
  }
}
