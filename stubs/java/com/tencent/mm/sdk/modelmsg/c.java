/*
 * Stand-in for the WeChat open SDK: not the real SDK. Only what the app calls; no WeChat is
 * reached, and every request comes back as cancelled by the user.
 */
package com.tencent.mm.sdk.modelmsg;

/** Sign-in through WeChat. */
public final class c {

    private c() {
    }

    /** A sign-in request. */
    public static class a extends com.tencent.mm.sdk.d.a {
        @Override
        public int getType() {
            return 1;
        }
    }

    /** The answer to a sign-in request; e holds the code when it succeeded. */
    public static class b extends com.tencent.mm.sdk.d.b {
        public String e;

        @Override
        public int getType() {
            return 1;
        }
    }
}
