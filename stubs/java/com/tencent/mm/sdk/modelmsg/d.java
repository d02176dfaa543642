/*
 * Stand-in for the WeChat open SDK: not the real SDK. Only what the app calls; no WeChat is
 * reached, and every request comes back as cancelled by the user.
 */
package com.tencent.mm.sdk.modelmsg;

/** Sharing a message to WeChat. */
public final class d {

    private d() {
    }

    /** A share request: a web page or an image, to a friend or to the timeline. */
    public static class a extends com.tencent.mm.sdk.d.a {
        public String title;
        public String description;
        /** The page shared; null for an image share. */
        public String webpageUrl;
        /** The local image: the page's thumbnail, or the picture of an image share. */
        public String imagePath;
        /** True for the timeline (Moments), false for a chat with a friend. */
        public boolean timeline;

        @Override
        public int getType() {
            return 2;
        }
    }

    /** The answer to a share request. */
    public static class b extends com.tencent.mm.sdk.d.b {
        @Override
        public int getType() {
            return 2;
        }
    }
}
