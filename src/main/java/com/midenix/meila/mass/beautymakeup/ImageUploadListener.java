package com.midenix.meila.mass.beautymakeup;

import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.HuatiUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.util.ToastUtil;

/**
 * Records one image's upload: its url on success, a failure otherwise (which stops the publish);
 * then the topic goes out if every image is up.
 */
class ImageUploadListener implements HuatiUploader.UploadCallback {
    final MakeupPublishActivity activity;
    final ImageTask task;

    ImageUploadListener(MakeupPublishActivity activity, ImageTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onUploadResult(String url) {
        // A null or empty url counts as a failed upload.
        if (!TextUtils.isEmpty(url)) {
            task.state = 5;
            task.url = url;
        } else {
            // Failure counts the attempt on the task and puts the screen back to editing.
            task.failedCount += 1;
            task.state = 3;
            activity.publishState = activity.stateEditing;
            activity.dismissProgressDlg();
            ToastUtil.displayToast(activity.currentActivity, R.string.publish_failed);
        }
        // Called after either outcome, so the publish decision sees every image's latest state.
        activity.checkToPublish();
    }
}
