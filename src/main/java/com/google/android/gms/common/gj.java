package com.google.android.gms.common;

final class gj extends g.bc {
  gj(byte[] bytes) { super(bytes); }
  
  @Override
  protected byte[] b() { return g.a.a(""); }
}
