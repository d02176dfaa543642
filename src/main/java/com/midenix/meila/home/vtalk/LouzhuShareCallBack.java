/*
 * Share-bar delete action that picks its dialog by role: isLouzhu() leads to showDeleteConfirm,
 * and otherwise a circle admin gets showDeleteTopicDialog for huatiSlug.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.openplatform.bean.ShareBarItem;

class LouzhuShareCallBack implements ShareBarItem.IShareBarCallBack {
    final TopicDetailActivity activity;

    LouzhuShareCallBack(TopicDetailActivity activity) {
        this.activity = activity;
    }

    public void onCallBack(String flag) {
        if (activity.isLouzhu()) {
            activity.showDeleteConfirm();
        } else if (activity.isCircleAdmin()) {
            activity.showDeleteTopicDialog(activity.huatiSlug);
        }
    }
}
