/*
 * Forwards its byte array to the superclass constructor; b() returns one helper call's result.
 */
package com.google.android.gms.common;

final class cy extends g.bc {
   cy(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected byte[] b() {
      return g.a.a("");
   }
}
