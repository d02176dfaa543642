package com.midenix.meila.home.vtalk;

import com.midenix.meila.openplatform.bean.ShareBarItem;

/**
 * Share bar item that reports the topic.
 */
class ShareRefreshCallBack implements ShareBarItem.IShareBarCallBack {
    final TopicDetailActivity activity;

    ShareRefreshCallBack(TopicDetailActivity activity) {
        this.activity = activity;
    }

    public void onCallBack(String flag) {
        activity.reportHuati();
    }
}
