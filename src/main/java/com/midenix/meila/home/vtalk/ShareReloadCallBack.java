package com.midenix.meila.home.vtalk;

import com.midenix.meila.openplatform.bean.ShareBarItem;

/**
 * Share bar item that also reports the topic, same as ShareRefreshCallBack.
 */
class ShareReloadCallBack implements ShareBarItem.IShareBarCallBack {
    final TopicDetailActivity activity;

    ShareReloadCallBack(TopicDetailActivity a) {
        this.activity = a;
    }

    public void onCallBack(String flag) {
        activity.reportHuati();
    }
}
