/*
 * Ends a login attempt on UserLoginActivity. Both outcomes dismiss the progress dialog. Success
 * sends empty message 1 to messageHandler after a 60 ms delay, and failure shows a fixed failure
 * toast.
 */
package com.midenix.meila.user;

import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class LoginResultCallback implements UserLoginActivity.LoginCallback {
    final UserLoginActivity activity;
    LoginResultCallback(UserLoginActivity activityBase) {
        activity = activityBase;
    }
    @Override
    public void onOK() {
        activity.dismissProgressDlg();
        activity.messageHandler.sendEmptyMessageDelayed(1, 60);
    }

    @Override
    public void onFailed(ServerResult result) {
        activity.dismissProgressDlg();
        ToastUtil.displayToastCenter(activity, "登录乐颜失败！");
    }
}
