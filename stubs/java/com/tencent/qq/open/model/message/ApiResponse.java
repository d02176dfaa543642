/*
 * Stand-in for the QQ open SDK: not the real SDK. Only what the app and the first commit's
 * com.tencent.qqapi files call; no QQ is reached, and a payment always comes back cancelled.
 */
package com.tencent.qq.open.model.message;

/** The QQ app's answer to a request. */
public class ApiResponse {
    /** The result code: 0 is success. */
    public int c;
    /** The result message. */
    public String d;
    /** The API answered. */
    public String e;

    public boolean isSuccess() {
        return c == 0;
    }
}
