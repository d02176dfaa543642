/*
 * Click listener that opens a WebViewActivity on AppConfig.authBaseUrl. It passes null where other
 * calls in this package pass a page title.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.config.AppConfig;
import com.midenix.meila.webView.WebViewActivity;

class OpenWebViewClickListener implements View.OnClickListener {
    final UserInfoCenterActivity activity;

    OpenWebViewClickListener(UserInfoCenterActivity userInfoCenterActivity) {
        this.activity = userInfoCenterActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(WebViewActivity.getStartActIntent(this.activity, AppConfig.authBaseUrl, null));
    }
}
