/*
 * Stand-in for the WeChat open SDK: not the real SDK. Only what the app calls; no WeChat is
 * reached, and every request comes back as cancelled by the user.
 */
package com.tencent.mm.sdk.d;

/** A request to WeChat. */
public abstract class a {

    /** The kind of request (5: payment). */
    public abstract int getType();
}
