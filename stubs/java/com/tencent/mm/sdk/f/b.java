/*
 * Stand-in for the WeChat open SDK: not the real SDK. Only what the app calls; no WeChat is
 * reached, and every request comes back as cancelled by the user.
 */
package com.tencent.mm.sdk.f;

/** Receives WeChat's requests and answers. */
public interface b {

    void onReq(com.tencent.mm.sdk.d.a request);

    void onResp(com.tencent.mm.sdk.d.b response);
}
