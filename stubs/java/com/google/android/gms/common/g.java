/*
 * Stand-in for the part of Google Play services that the first commit's
 * com.google.android.gms.common files extend: not the real SDK.
 */
package com.google.android.gms.common;

import java.nio.charset.Charset;

final class g {

    private g() {
    }

    /** A certificate's bytes, as a subclass of this package hands them over. */
    abstract static class bc {
        final byte[] bytes;

        bc(byte[] bytes) {
            this.bytes = bytes;
        }

        protected abstract byte[] b();
    }

    static final class a {
        private a() {
        }

        /** The bytes of a string that holds one byte a character. */
        static byte[] a(String s) {
            return s.getBytes(Charset.forName("ISO-8859-1"));
        }
    }
}
