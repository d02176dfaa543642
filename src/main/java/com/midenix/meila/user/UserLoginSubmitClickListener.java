/*
 * Validates the phone-login form before running it. An invalid phone number, an empty SMS code or
 * an unset protocol flag each show a toast and stop, checked in that order, so only the first
 * problem is reported. When all three pass, taskHolder runs the phone login with the phone, code
 * and activity.sence.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.PhoneUtils;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;

class UserLoginSubmitClickListener implements View.OnClickListener {
    final UserLoginActivity activity;
    UserLoginSubmitClickListener(UserLoginActivity activityBase) {
        activity = activityBase;
    }
    @Override
    public void onClick(View v) {
        String phone = activity.loginCoreView.getCellPhone();
        String auth = activity.loginCoreView.getSmsCode();
        if (!PhoneUtils.validatePhoneNumber(phone)) {
            ToastUtil.displayToast(activity.currentActivity, R.string.tips_phone_invalidate);
        }else if(StringUtils.isEmpty(auth)){
            ToastUtil.displayToast(activity.currentActivity, "验证码不正确~");
        } else {
            if (!activity.checkboxChecked) {
                ToastUtil.displayToast(activity.currentActivity, R.string.please_select_protocol);
            } else {
                activity.taskHolder.exeLoginByPhoneTask(phone,auth,activity.sence);
            }
        }
    }
}
