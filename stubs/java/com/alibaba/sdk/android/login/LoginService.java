/*
 * Stand-in for the Alibaba SDK (com.alibaba.sdk.android): not the real SDK. Only what the app
 * and the first commit's trade files call; nobody is signed in to Taobao.
 */
package com.alibaba.sdk.android.login;

import com.alibaba.sdk.android.session.SessionListener;
import com.alibaba.sdk.android.session.model.Session;

/** Taobao sign-in: nobody is signed in, and nobody signs in. */
public class LoginService {

    private final Session session = new Session();
    private volatile SessionListener sessionListener;

    public Session getSession() {
        return session;
    }

    public void setSessionListener(SessionListener listener) {
        sessionListener = listener;
    }
}
