/*
 * Stand-in for the Alibaba SDK (com.alibaba.sdk.android): not the real SDK. Only what the app
 * and the first commit's trade files call; nobody is signed in to Taobao.
 */
package com.alibaba.sdk.android.callback;

public interface InitResultCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
