/*
 * When the policy link on UserLoginActivity is tapped, opens WebViewActivity on the
 * "/privacy_policy/" path with a fixed title string.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.webView.WebViewActivity;

class LoginPrivacyPolicyClickListener implements View.OnClickListener {
      final UserLoginActivity activity;
    LoginPrivacyPolicyClickListener(UserLoginActivity activityBase) {
        activity = activityBase;
    }
    @Override
    public void onClick(View v) {
        activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, "/privacy_policy/", "乐颜服务协议"));
    }
}
