/*
 * Starts login with the OpenTypes.sina_weibo type only when the protocol flag is set. Otherwise it
 * shows the select-protocol toast and starts nothing.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.openplatform.bean.UserOpenplatformSina;
import com.midenix.meila.util.ToastUtil;

class SinaLoginClickListener implements View.OnClickListener {
    final UserLoginActivity activity;
    SinaLoginClickListener(UserLoginActivity activityBase) {
        activity = activityBase;
    }
    @Override
    public void onClick(View v) {
        if (!activity.checkboxChecked) {
            ToastUtil.displayToast(activity.currentActivity, R.string.please_select_protocol);
        } else {
            // Set before startAuth. This static flag stays true for any later login, because
            // nothing here resets it.
            UserOpenplatformSina.useSSO = true;
            activity.startAuth(OpenTypes.sina_weibo.toString());
        }
    }
}
