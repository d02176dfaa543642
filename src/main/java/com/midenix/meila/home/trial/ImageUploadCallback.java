/*
 * Receives the outcome of one image upload. Success stores the URL and re-enters submitAnswers,
 * while failure either retries or gives up.
 */
package com.midenix.meila.home.trial;

import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class ImageUploadCallback implements ImageUploader.UploadCallback {
    final TrialApplyActivity activity;
    final ImageTask imageTask;

    ImageUploadCallback(TrialApplyActivity activity, ImageTask imageTask) {
        this.activity = activity;
        this.imageTask = imageTask;
    }

    @Override
    public void onProcess(long currentNum, long totalNum) {

    }

    @Override
    public void OnOK(String imgUrl) {
        imageTask.state = 5;
        imageTask.url = imgUrl;
        activity.submitAnswers();
    }

    @Override
    public void OnFailed(ServerResult result) {
        imageTask.state = 3;
        imageTask.url = null;
        // failedCount is incremented before the check, so the first and second failures retry and
        // the third stops, giving three attempts in all. Giving up leaves url as an empty string
        // rather than null and dismisses the progress dialog.
        if (++imageTask.failedCount <= 2) {
            activity.uploadImage(imageTask);
        } else {
            imageTask.url = "";
            ToastUtil.displayToast(activity.currentActivity, "上传图片失败，请稍后重试~");
            activity.dismissProgressDlg();
        }
    }
};
