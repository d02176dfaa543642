/*
 * Stand-in for the WeChat open SDK: not the real SDK. Only what the app calls; no WeChat is
 * reached, and every request comes back as cancelled by the user.
 */
package com.tencent.mm.sdk.modelmsg;

/** Sharing a message to WeChat. */
public final class d {

    private d() {
    }

    /** The answer to a share request. */
    public static class b extends com.tencent.mm.sdk.d.b {
        @Override
        public int getType() {
            return 2;
        }
    }
}
