/*
 * Stand-in for the QQ open SDK: not the real SDK. Only what the app and the first commit's
 * com.tencent.qqapi files call; no QQ is reached, and a payment always comes back cancelled.
 */
package com.tencent.b.a.b.b;

import com.tencent.qq.open.model.message.ApiResponse;

/** The answer to a payment request. */
public class b extends ApiResponse {
    /** The payment's serial number. */
    public String l;
}
