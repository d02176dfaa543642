/*
 * Stand-in for the QQ open SDK: not the real SDK. Only what the app and the first commit's
 * com.tencent.qqapi files call; no QQ is reached, and a payment always comes back cancelled.
 */
package com.tencent.qq.open.model.message;

/** A request to the QQ app. */
public class ApiRequest {
    /** The app id. */
    public String a;
    /** The API asked for. */
    public String e;
    /** The scheme by which QQ calls the app back with the response. */
    public String f;
}
