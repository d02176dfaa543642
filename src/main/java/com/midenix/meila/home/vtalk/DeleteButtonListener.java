package com.midenix.meila.home.vtalk;

import com.midenix.meila.openplatform.bean.ShareBarItem;

/**
 * The share bar's delete button: the author deletes the topic, a group admin takes it out of the
 * group.
 */
class DeleteButtonListener implements ShareBarItem.IShareBarCallBack {
    final HuatiDetailActivity activity;

    DeleteButtonListener(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(String flag) {
        // The author check comes first, so an author who is also an admin deletes the topic
        // outright; for anyone else nothing happens.
        if (activity.isLouzhu())
            activity.showDeleteHuatiDialog();
        else if (activity.isAdmin())
            activity.showDeleteConfirm(activity.huatiSlug);
    }
}
