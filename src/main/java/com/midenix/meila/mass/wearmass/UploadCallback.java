package com.midenix.meila.mass.wearmass;

import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.HuatiUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

/**
 * The picture's upload: its url marks the picture side done, and the topic goes out once the
 * purchases are up too; a failure ends the publish.
 */
class UploadCallback implements HuatiUploader.UploadCallback {
    final WearPublishActivity activity;
    final ImageTask task;
    final String path;

    UploadCallback(WearPublishActivity activity, ImageTask task, String path) {
        this.activity = activity;
        this.task = task;
        this.path = path;
    }

    @Override
    public void onUploadResult(String url) {
        LogUtil.d(activity.logTag, "uploaded " + path + ", " + url);
        // An empty or null url counts as a failure.
        if (!TextUtils.isEmpty(url)) {
            task.state = 5;
            task.url = url;
            activity.uploadedImageUrl = url;
            activity.imageUploadDone = true;
            // Publishing needs both sides; this sets only the picture side.
            activity.startPublishIfReady();
        } else {
            // The failure is counted on the task and the dialog closed; the publish stops here,
            // and nothing in this callback tries again.
            task.failedCount += 1;
            task.state = 3;
            activity.dismissProgressDlg();
            ToastUtil.displayToast(activity.currentActivity, R.string.publish_failed);
        }
    }
}
