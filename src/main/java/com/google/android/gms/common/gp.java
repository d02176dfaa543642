package com.google.android.gms.common;

final class gp extends g.bc {
  gp(byte[] bytes) { super(bytes); }
  
  @Override
  protected byte[] b() { return g.a.a(""); }
}
