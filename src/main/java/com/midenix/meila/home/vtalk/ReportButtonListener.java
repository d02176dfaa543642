/*
 * Share-bar callback whose flag is ignored: every call runs reportHuati on the activity, which
 * does the rest.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.openplatform.bean.ShareBarItem;

/**
 * The share bar's report button reports the topic.
 */
class ReportButtonListener implements ShareBarItem.IShareBarCallBack {
    final HuatiDetailActivity activity;

    ReportButtonListener(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(String flag) {
        activity.reportHuati();
    }
}
