/*
 * Validates the phone number and SMS code typed into the login view and, only if both pass, starts
 * the verify task held by the activity's verifyHelper.
 */
package com.midenix.meila.user;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.PhoneUtils;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;

class BindPhoneSubmitClickListener implements View.OnClickListener{
    final UserBindPhoneNumberActivity activity;
    BindPhoneSubmitClickListener(UserBindPhoneNumberActivity _activity){
        activity = _activity;
    }
    
    @Override
    public void onClick(View v) {
        // Both values are written to the activity before validation, so its fields hold the latest
        // input even when a check fails.
        activity.phoneNumber = activity.loginView.getCellPhone();
        activity.verifyCode = activity.loginView.getSmsCode();
        // The phone check runs first, so at most one toast appears, and an early return skips both
        // logging and the task.
        if (!PhoneUtils.validatePhoneNumber(activity.phoneNumber)) {
            ToastUtil.displayToast(activity.currentActivity, R.string.tips_phone_invalidate);
            return;
        } else if (StringUtils.isEmpty(activity.verifyCode)) {
            ToastUtil.displayToast(activity.currentActivity, "验证码不正确~");
            return;
        }

        // The submit event is logged only when showCancel is false, and a logging failure cannot
        // stop the verify task.
        try {
            if (!activity.showCancel) {
                StatFunctions.log_click_bindcellphone_submit();
            }
        } catch (Exception e) {
            LogUtil.e(activity.tag,e.getMessage());
        }
        
        activity.verifyHelper.executeCellPhoneVerifyTask();
    }
}
