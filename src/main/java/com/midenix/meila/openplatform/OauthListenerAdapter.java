/*
 * Relays auth results from the platform layer to MyOauthActivity and writes one log step for each.
 * Failure and cancel clear the activity's pendingWeiboAuth flag before forwarding. Success
 * forwards without touching that flag.
 */
package com.midenix.meila.openplatform;

import com.midenix.meila.openplatform.bean.AuthListener;
import com.midenix.meila.util.LogWriter;

class OauthListenerAdapter implements AuthListener {
    /**
     * Owning activity, which receives every callback.
     */
    final MyOauthActivity activity;

    OauthListenerAdapter(MyOauthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthOk(String token, String openId, long expiresIn, String othter) {
        // Logs the auth step without the token or ids.
        LogWriter.writeLog("log_login step13 onAuthOk-----" + expiresIn);
        activity.onAuthOk(token, openId, expiresIn, othter);
    }

    @Override
    public void onAuthFailed(String err) {
        activity.pendingWeiboAuth = false;
        LogWriter.writeLog("log_login step13 onAuthFailed-----" + err);
        activity.onAuthFailed(err);
    }

    @Override
    public void onAuthCanceled() {
        activity.pendingWeiboAuth = false;
        LogWriter.writeLog("log_login step13 onAuthCanceled");
        activity.onAuthCanceled();
    }
}
