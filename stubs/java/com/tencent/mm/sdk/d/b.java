/*
 * Stand-in for the WeChat open SDK: not the real SDK. Only what the app calls; no WeChat is
 * reached, and every request comes back as cancelled by the user.
 */
package com.tencent.mm.sdk.d;

/** WeChat's answer to a request. */
public abstract class b {
    /** The result code: 0 done, -2 cancelled by the user, -4 refused. */
    public int a_4;
    /** The result message. */
    public String b;

    /** The kind of request answered (5: payment). */
    public abstract int getType();
}
