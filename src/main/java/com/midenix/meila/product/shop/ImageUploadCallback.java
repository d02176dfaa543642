/*
 * Handles the outcome of uploading one image task. On success the returned id is stored in the
 * task's url and the activity checks whether publishing can go ahead; on failure the url is
 * cleared and the upload is retried until the failure count passes 2.
 */
package com.midenix.meila.product.shop;

import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class ImageUploadCallback implements ImageUploader.UploadCallback {
    final RecommendProductShopActivity activity;
    final ImageTask task;

    ImageUploadCallback(RecommendProductShopActivity activity, ImageTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onProcess(long transferredBytes, long totalBytes) {

    }

    @Override
    public void OnOK(String imageId) {
        task.state = 5;
        task.url = imageId;
        activity.checkToPublish();
    }

    @Override
    public void OnFailed(ServerResult result) {
        task.state = 3;
        task.url = null;
        task.failedCount++;
        // Failures 1 and 2 retry; the third stops retrying, shows a toast and closes the progress
        // dialog.
        if (task.failedCount <= 2) {
            activity.uploadImage(task);
        } else {
            ToastUtil.displayToastCenter(activity.currentActivity, "上传图片失败，请稍后重试~");
            activity.dismissProgressDlg();
        }
    }
}
