/*
 * Handles the outcome of uploading one image task. On success it stores the URL, calls submitWare
 * on the activity and advances the publish dialog. On failure it re-queues the task up to a limit,
 * then shows an error toast and sets the dialog to state 2. Either way, the uploaded file is
 * deleted if its path differs from the task's own path.
 */
package com.midenix.meila.c2c.seller;

import android.text.TextUtils;

import com.midenix.meila.api.ImageUploader;
import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

import java.io.File;

import org.apache.commons.io.FileUtils;

class CommodityImageUploadCallback implements ImageUploader.UploadCallback {
    final PublishCommodityActivity activity;
    final ImageTask task;
    /**
     * Path of the file that was sent. It is deleted afterwards only when non-empty and different
     * from task.path, ignoring case.
     */
    final String filePath;

    CommodityImageUploadCallback(PublishCommodityActivity publishCommodityActivity, ImageTask imageTask, String filePath) {
        this.activity = publishCommodityActivity;
        this.task = imageTask;
        this.filePath = filePath;
    }

    @Override
    public void onProcess(long current, long total) {
    }

    @Override
    public void OnOK(String fileUrl) {
        // State 5 and the server URL are written before submitWare runs, so the activity sees this
        // task as finished when that call happens.
        task.state = 5;
        task.url = fileUrl;
        activity.submitWare();
        if (activity.publishDialog != null) {
            activity.publishDialog.increaseProgress();
        }
        if (!TextUtils.isEmpty(filePath) && !filePath.equalsIgnoreCase(task.path)) {
            FileUtils.deleteQuietly(new File(filePath));
        }
    }

    @Override
    public void OnFailed(ServerResult result) {
        task.state = 3;
        task.url = null;
        ImageTask imageTask = task;
        imageTask.failedCount++;
        // Starting from a failedCount of 0, the first and second failures re-upload through
        // uploadTask. The third failure stops retrying and reports to the user.
        if (task.failedCount <= 2) {
            activity.uploadTask(task);
        } else {
            ToastUtil.displayToast(activity.currentActivity, "上传图片失败，请稍后重试~");
            if (activity.publishDialog != null) {
                activity.publishDialog.setPublishState(2);
            }
        }
        // The same cleanup as in OnOK, so the sent file is removed whether or not the upload
        // worked.
        if (!TextUtils.isEmpty(filePath) && !filePath.equalsIgnoreCase(task.path)) {
            FileUtils.deleteQuietly(new File(filePath));
        }
    }
}
