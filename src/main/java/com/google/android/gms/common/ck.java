/*
 * Hands its byte array to the parent constructor, and its b() override returns whatever g.a.a
 * yields.
 */
package com.google.android.gms.common;

final class ck extends g.bc {
   ck(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] b() {
      return g.a.a("");
   }
}
