package com.midenix.meila.home.vtalk;

import com.midenix.meila.openplatform.bean.ShareBarItem;

/**
 * The share bar's report button while signed out: reporting asks for the sign-in first.
 */
class LoginReportButtonListener implements ShareBarItem.IShareBarCallBack {
    final HuatiDetailActivity activity;

    LoginReportButtonListener(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(String flag) {
        // The flag is ignored; every callback from this button goes to reportHuati.
        activity.reportHuati();
    }
}
