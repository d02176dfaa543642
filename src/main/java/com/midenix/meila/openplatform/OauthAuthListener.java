/*
 * Relays third-party login results to the fragment activity and logs each step. The failure and
 * cancel paths clear the activity's shareInProgress flag before handing off. The success path
 * passes the token, expiry and uid through unchanged.
 */
package com.midenix.meila.openplatform;

import com.midenix.meila.openplatform.bean.AuthListener;
import com.midenix.meila.util.LogWriter;

class OauthAuthListener implements AuthListener{
    final MyOauthFragmentActivity activity;

    OauthAuthListener(MyOauthFragmentActivity activity){
        this.activity = activity;
    }

    public void onAuthOk(String openType, String token, long expiresIn, String uid){
        // The token is written as "***", so it never reaches the log; the open type, expiry and
        // uid are logged as given.
        LogWriter.writeLog("log_login step13 onAuthOk-----"+openType+"-----"+"***"+"-----"+expiresIn+"-----"+uid);
        this.activity.onAuthOk(openType, token, expiresIn, uid);
    }

    public void onAuthFailed(String openType){
        activity.shareInProgress = false;
        LogWriter.writeLog("log_login step13 onAuthFailed-----"+openType);
        this.activity.onAuthFailed(openType);
    }

    @Override
    public void onAuthCanceled() {
        activity.shareInProgress = false;
        LogWriter.writeLog("log_login step13 onAuthCanceled");
        this.activity.onAuthCanceled();
    }
}
