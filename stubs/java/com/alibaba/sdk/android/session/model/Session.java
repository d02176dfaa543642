/*
 * Stand-in for the Alibaba SDK (com.alibaba.sdk.android): not the real SDK. Only what the app
 * and the first commit's trade files call; nobody is signed in to Taobao.
 */
package com.alibaba.sdk.android.session.model;

/** The Taobao session: signed out. */
public class Session {

    public boolean isLogin() {
        // Always false in this stub; the real session reports whether someone is signed in.
        return false;
    }

    public String getUserId() {
        return null;
    }
}
