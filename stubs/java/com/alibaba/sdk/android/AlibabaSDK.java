/*
 * Stand-in for the Alibaba SDK (com.alibaba.sdk.android): not the real SDK. Only what the app
 * and the first commit's trade files call; nobody is signed in to Taobao.
 */
package com.alibaba.sdk.android;

import android.content.Context;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.login.LoginService;

public class AlibabaSDK {

    private static final LoginService LOGIN_SERVICE = new LoginService();

    public static void turnOnDebug() {
    }

    /** Initialises the SDK: there is nothing to set up here, so it succeeds at once. */
    public static void asyncInit(Context context, InitResultCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The SDK's service of that type: only the sign-in service exists. */
    public static <T> T getService(Class<T> type) {
        return type.isInstance(LOGIN_SERVICE) ? type.cast(LOGIN_SERVICE) : null;
    }
}
