/*
 * Stand-in for the WeChat open SDK: not the real SDK. Only what the app calls; no WeChat is
 * reached, and every request comes back as cancelled by the user.
 */
package com.tencent.mm.sdk.e;

/** The answer to a payment request. */
public class b extends com.tencent.mm.sdk.d.b {
    public String e;
    public String f;
    public String g;

    @Override
    public int getType() {
        return 5;
    }
}
