/*
 * Receives the outcome of uploading one image and records it in that image's ImageTask. On success
 * it stores the URL, sets state 5 and calls submitPublish so publishing can continue. On failure
 * it sets state 3, clears the URL, counts the failure and asks the activity to upload again.
 * Progress reports are ignored.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class ImageUploadCallback implements ImageUploader.UploadCallback {
    final HuatiPinglunDetailActivity activity;
    final ImageTask imageTask;

    ImageUploadCallback(HuatiPinglunDetailActivity activity, ImageTask imageTask) {
        this.activity = activity;
        this.imageTask = imageTask;
    }

    @Override
    public void onProcess(long current, long total) {

    }

    @Override
    public void OnOK(String url) {
        imageTask.state = 5;
        imageTask.url = url;
        activity.submitPublish();
    }

    @Override
    public void OnFailed(ServerResult result) {
        imageTask.state = 3;
        imageTask.url = null;
        imageTask.failedCount++;
        // retry the upload until it has failed more than twice
        if (imageTask.failedCount <= 2) {
            activity.uploadImage(imageTask);
        } else {
            // After the third failure the url becomes an empty string rather than null. Only the
            // progress dialog is dismissed here; submitPublish is not called.
            imageTask.url = "";
            ToastUtil.displayToast(activity.currentActivity, "上传图片失败，请稍后重试~");
            activity.dismissProgressDlg();
        }
    }
}
