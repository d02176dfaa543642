package com.midenix.meila.home.vtalk;

import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.HuatiUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.util.ToastUtil;

/**
 * Records one image's upload: its url on success, a failure otherwise; then the post goes out if
 * every image is up.
 */
class MassHuatiImageUploadListener implements HuatiUploader.UploadCallback {
    final HuatiWriteHuatiWithMassActivity activity;
    final ImageTask task;

    MassHuatiImageUploadListener(HuatiWriteHuatiWithMassActivity activity, ImageTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onUploadResult(String url) {
        if (!TextUtils.isEmpty(url)) {
            // State 5 is what success sets here; failure sets 3.
            task.state = 5;
            task.url = url;
        } else {
            task.failedCount += 1;
            task.state = 3;
            // Publishing goes back to idle so that the post can be sent again.
            activity.publishStatus = activity.statusIdle;
            ToastUtil.displayToast(activity.currentActivity, R.string.publish_failed);
            activity.dismissProgressDlg();
        }
        // Checked after either outcome, so every result is taken into account.
        activity.checkToPublish();
    }
}
