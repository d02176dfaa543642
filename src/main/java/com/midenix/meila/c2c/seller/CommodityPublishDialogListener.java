/*
 * Handles the publish dialog's buttons. Retry publishes again only when checkUserLogin passes, and
 * "more" does nothing. Cancel resets the image tasks and the publish state, then clears the
 * uploader's queue.
 */
package com.midenix.meila.c2c.seller;

import android.text.TextUtils;

import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.widget.MyPublishDialog;

class CommodityPublishDialogListener implements MyPublishDialog.OnPublishActionListener {
    final PublishCommodityActivity activity;

    CommodityPublishDialogListener(PublishCommodityActivity publishCommodityActivity) {
        this.activity = publishCommodityActivity;
    }

    @Override
    public void onRedoPublishCommodity() {
        if (activity.checkUserLogin(null)) {
            activity.publish();
        }
    }

    @Override
    public void onPublishCommodityMore() {
    }

    @Override
    public void onCancle() {
        int i;
        ImageTask task;
        // Tasks with no URL yet get state 3, the value the upload callback sets on failure. Tasks
        // that already uploaded keep their URL and state.
        for (i = 0; i < activity.selectedImageTasks.size(); i++) {
            task = activity.selectedImageTasks.get(i);
            if (TextUtils.isEmpty(task.url)) {
                task.state = 3;
            }
        }
        for (i = 0; i < activity.supplementImageTasks.size(); i++) {
            task = activity.supplementImageTasks.get(i);
            if (TextUtils.isEmpty(task.url)) {
                task.state = 3;
            }
        }
        // CommodityPublishTask ignores any server result that arrives while publishState is 1.
        // Setting it here means a publish still in flight has no effect after cancel.
        activity.publishState = 1;
        activity.imageUploader.clearTaskList();
    }
}
