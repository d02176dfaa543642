/*
 * Same form as t and u: the byte array goes to g.bc, and b() returns g.a.a called on an empty
 * string.
 */
package com.google.android.gms.common;

final class x
  extends g.bc
{
  x(byte[] paramArrayOfByte)
  {
    super(paramArrayOfByte);
  }
  
  @Override
  protected final byte[] b()
  {
    return g.a.a("");
  }
}
