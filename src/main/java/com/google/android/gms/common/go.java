package com.google.android.gms.common;

final class go extends g.bc {
  go(byte[] bytes) { super(bytes); }
  
  @Override
  protected byte[] b() { return g.a.a(""); }
}
