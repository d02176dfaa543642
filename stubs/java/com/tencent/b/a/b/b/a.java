/*
 * Stand-in for the QQ open SDK: not the real SDK. Only what the app and the first commit's
 * com.tencent.qqapi files call; no QQ is reached, and a payment always comes back cancelled.
 */
package com.tencent.b.a.b.b;

import android.text.TextUtils;

import com.tencent.qq.open.model.message.ApiRequest;

/** A payment request. */
public class a extends ApiRequest {
    public String g;
    public String h;
    /** The payment token. */
    public String i;
    /** The nonce. */
    public String j;
    /** The time stamp, in seconds. */
    public long k;
    /** The merchant. */
    public String l;
    /** The signature type. */
    public String m;
    /** The signature. */
    public String n;

    /** True when the fields that a payment needs are all set. */
    public boolean checkParams() {
        return !TextUtils.isEmpty(a) && !TextUtils.isEmpty(i) && !TextUtils.isEmpty(j) && k > 0
                && !TextUtils.isEmpty(l) && !TextUtils.isEmpty(m) && !TextUtils.isEmpty(n)
                && !TextUtils.isEmpty(f);
    }
}
