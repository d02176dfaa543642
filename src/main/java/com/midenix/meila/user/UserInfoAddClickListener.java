/*
 * Dispatches clicks on the info-entry page. The agreement link opens a web view of the privacy
 * policy path with its title. The OK button logs the entered info, then submits it only when
 * checkInput(true) passes.
 */
package com.midenix.meila.user;

import android.content.Intent;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.webView.WebViewActivity;

class UserInfoAddClickListener implements View.OnClickListener {

    final UserInfoAddActivity activity;

    UserInfoAddClickListener(UserInfoAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.user_infoadd_agreement:
                // 用户协议
                intent = WebViewActivity.getStartActIntent(activity.currentActivity, "/privacy_policy/",
                        "悦享服务协议");
                activity.startActivity(intent);
                break;
            case R.id.user_infoadd_ok:
                activity.logUserInfo();

                if (activity.checkInput(true)) {
                    // SubmitUserInfoTask is an inner class, so it is created through the activity
                    // instance.
                    activity.new SubmitUserInfoTask().execute();
                }
                break;
            default:
                break;
        }
    }
}
