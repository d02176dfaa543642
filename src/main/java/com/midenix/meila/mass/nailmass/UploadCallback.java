/*
 * Receives the upload result for the picture. A url is stored on the task and passed straight to
 * submitTopic. An empty url adds one failure to the task and ends the publish.
 */
package com.midenix.meila.mass.nailmass;

import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.HuatiUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

/**
 * The picture's upload: with its url the topic is submitted; a failure ends the publish.
 */
class UploadCallback implements HuatiUploader.UploadCallback {
    final NailPublishActivity activity;
    final ImageTask task;
    final String path;

    UploadCallback(NailPublishActivity activity, ImageTask task, String path) {
        this.activity = activity;
        this.task = task;
        this.path = path;
    }

    @Override
    public void onUploadResult(String url) {
        // Logs the local path and the returned url, which may be empty, before branching.
        LogUtil.d(activity.logTag, "uploaded " + path + ", " + url);
        if (!TextUtils.isEmpty(url)) {
            task.state = 5;
            task.url = url;
            activity.submitTopic(url);
        } else {
            task.failedCount += 1;
            task.state = 3;
            // Nothing is retried here; the dialog closes and a toast reports the failure.
            activity.dismissProgressDlg();
            ToastUtil.displayToast(activity.currentActivity, R.string.publish_failed);
        }
    }
}
