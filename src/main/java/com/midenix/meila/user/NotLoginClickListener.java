/*
 * Dispatches taps on UserNotLoginActivity by view id. Settings, about and more-app entries open
 * their screens. The avatar and login text write a log step, record a click stat and open login.
 * Check-in controls either start a check-in or open the web view, and the draw entry records a
 * stat and opens login with drawImgUrl.
 */
package com.midenix.meila.user;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.LogWriter;

class NotLoginClickListener implements View.OnClickListener {

    final UserNotLoginActivity activity;
    NotLoginClickListener(UserNotLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting: {
                activity.openSettings();
                break;
            }
            case R.id.iv_avtar:
            case R.id.tv_login: {
                LogWriter.writeLog("log_login step3");
                try {
                    // Wrapped so that any exception from the stat call, or from reading loginText,
                    // is only logged and the jump to login still happens.
                    StatFunctions.log_click_unloginhome_loginicon(activity.loginText.getText().toString());
                } catch (Exception e) {
                    LogUtil.e("UserNotLoginActivity",e.getMessage());
                }
                activity.jumpToUserLogin();
                break;
            }
            // This id also calls openMoreApp, the same as the more-app group further down.
            case R.id.iv_meiniu_need: {
                activity.openMoreApp();
                break;
            }
            case R.id.tv_qiandao:
            case R.id.iv_login:
            case R.id.ll_user_qiandao:
            case R.id.tv_qiandaoinfo:{
                // A null noLoginStatus counts as not checked in and starts a check-in; only a
                // non-null status with is_checked true opens the web view.
                if (activity.noLoginStatus == null || !activity.noLoginStatus.is_checked) {
                    activity.startCheckin();
                } else {
                    activity.jumpToWebView();
                }
                break;
            }
            case R.id.iv_seekfortune:
            case R.id.ll_seekfortune: {
                try {
                    // Records the stat with a fixed label rather than the login text.
                    StatFunctions.log_click_unloginhome_loginicon("登录抽奖");
                } catch (Exception e) {
                    LogUtil.e("UserNotLoginActivity",e.getMessage());
                }
                activity.jumpToUserLogin(activity.drawImgUrl);
                break;
            }
            case R.id.tv_more_about:
            case R.id.iv_more_about:
            case R.id.ll_more_about: {
                activity.openAbout();
                break;
            }
            case R.id.tv_more_app:
            case R.id.iv_more_app:
            case R.id.ll_more_app: {
                activity.openMoreApp();
                break;
            }
            // Ids not listed above do nothing.
            default:
                break;
        }
    }
}
