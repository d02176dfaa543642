/*
 * Stand-in for the WeChat open SDK: not the real SDK. Only what the app calls; no WeChat is
 * reached, and every request comes back as cancelled by the user.
 */
package com.tencent.mm.sdk.e;

/** A payment request: app id, merchant, prepay id, nonce, time stamp, package and signature. */
public class a extends com.tencent.mm.sdk.d.a {
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;

    @Override
    public int getType() {
        return 5;
    }
}
