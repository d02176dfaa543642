/*
 * Stand-in for the WeChat open SDK: not the real SDK. Only what the app calls; no WeChat is
 * reached, and every request comes back as cancelled by the user.
 */
package com.tencent.mm.sdk.f;

import android.content.Intent;

/** The app's link to WeChat. */
public interface a {

    boolean registerApp(String appId);

    /** The API level of the WeChat installed. */
    int getWXAppSupportAPI();

    boolean sendReq(com.tencent.mm.sdk.d.a request);

    /** Hands the answer that the intent carries to the handler; false when it carries none. */
    boolean handleIntent(Intent intent, b handler);
}
