/*
 * Starts login with the OpenTypes.weixin type, passed as its toString form, only when the protocol
 * flag is set. Otherwise it shows the select-protocol toast and starts nothing.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.openplatform.bean.OpenTypes;
import com.midenix.meila.util.ToastUtil;

class WeixinLoginClickListener implements View.OnClickListener {
    final UserLoginActivity activity;
    WeixinLoginClickListener(UserLoginActivity activityBase) {
        activity = activityBase;
    }
    @Override
    public void onClick(View v) {
        if (!activity.checkboxChecked) {
            ToastUtil.displayToast(activity.currentActivity, R.string.please_select_protocol);
        } else {
            activity.startAuth(OpenTypes.weixin.toString());
        }
    }
}
