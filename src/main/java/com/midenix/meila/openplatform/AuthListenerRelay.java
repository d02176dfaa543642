/*
 * Forwards authorization results to a ShareHelper and writes a login log line first, with the
 * token masked. On failure or cancel it first clears the helper's authPending flag. On success it
 * leaves that flag as it is.
 */
package com.midenix.meila.openplatform;

import com.midenix.meila.openplatform.bean.AuthListener;
import com.midenix.meila.util.LogWriter;

class AuthListenerRelay implements AuthListener {
    final ShareHelper outerHelper;

    AuthListenerRelay(ShareHelper helper) {
        this.outerHelper = helper;
    }

    @Override
    public void onAuthOk(String token, String uid, long expires, String type) {
        LogWriter.writeLog("log_login step13 onAuthOk-----***-----" + uid + "-----" + expires + "-----" + type);
        outerHelper.onAuthOk(token, uid, expires, type);
    }

    @Override
    public void onAuthFailed(String reason) {
        outerHelper.authPending = false;
        LogWriter.writeLog("log_login step13 onAuthFailed-----" + reason);
        outerHelper.onAuthFailed(reason);
    }

    @Override
    public void onAuthCanceled() {
        outerHelper.authPending = false;
        LogWriter.writeLog("log_login step13 onAuthCanceled");
        outerHelper.onAuthCanceled();
    }
}
